/*
 * Declares the Core_DateTime custom scalar, whose values map to java.time.ZonedDateTime.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CustomScalarType

class Core_DateTime {
  companion object {
    val type: CustomScalarType = CustomScalarType("Core_DateTime", "java.time.ZonedDateTime")
  }
}
