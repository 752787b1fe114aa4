package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional

data class Core_CursorPaginationInput(
  val first: Optional<Int?> = Optional.Absent,
  val after: Optional<String?> = Optional.Absent,
)
