package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `Boolean` scalar type
 */
class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
