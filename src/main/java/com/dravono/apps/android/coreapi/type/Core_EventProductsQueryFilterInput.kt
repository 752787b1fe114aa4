package com.dravono.apps.android.coreapi.type

import o8.v0_2

/**
 * Each field defaults to v0_2.a_2, so callers pass only the filters they need.
 */
data class Core_EventProductsQueryFilterInput(
  val exhibitorId: v0_2<String> = v0_2.a_2,
  val category: v0_2<Core_EventProductCategoryFilterInput> = v0_2.a_2,
  val expressionFilters: v0_2<Core_EventProductExpressionFiltersInput> = v0_2.a_2,
  val productIds: v0_2<List<String>> = v0_2.a_2,
)
