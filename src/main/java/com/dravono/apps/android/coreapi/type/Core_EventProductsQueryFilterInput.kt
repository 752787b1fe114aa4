package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional

/**
 * Each field defaults to Optional.Absent, so callers pass only the filters they need.
 */
data class Core_EventProductsQueryFilterInput(
  val exhibitorId: Optional<String?> = Optional.Absent,
  val category: Optional<Core_EventProductCategoryFilterInput?> = Optional.Absent,
  val expressionFilters: Optional<Core_EventProductExpressionFiltersInput?> = Optional.Absent,
  val productIds: Optional<List<String>?> = Optional.Absent,
)
