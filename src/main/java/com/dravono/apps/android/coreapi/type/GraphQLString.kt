/*
 * Maps the GraphQL String scalar to the Kotlin class name kotlin.String, with no custom adapter
 * class named.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `String` scalar type
 */
class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
