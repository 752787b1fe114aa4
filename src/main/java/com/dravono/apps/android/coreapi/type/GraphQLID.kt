package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `ID` scalar type
 */
class GraphQLID {
  companion object {
    val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
