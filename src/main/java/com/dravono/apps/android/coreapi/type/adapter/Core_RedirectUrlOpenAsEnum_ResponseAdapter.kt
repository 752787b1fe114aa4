/*
 * Maps Core_RedirectUrlOpenAsEnum to and from a JSON string. Reading goes from nextString through
 * safeValueOf, and writing emits the value's rawValue, so both directions use the same string
 * form.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
object Core_RedirectUrlOpenAsEnum_ResponseAdapter : Adapter<Core_RedirectUrlOpenAsEnum> {
  /**
   * If nextString returns null, the !! throws a NullPointerException before safeValueOf is
   * reached.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_RedirectUrlOpenAsEnum =
      Core_RedirectUrlOpenAsEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_RedirectUrlOpenAsEnum
  ) {
    // Only rawValue is written, not the Kotlin constant name, so rawValue must stay in step with
    // what safeValueOf accepts.
    writer.value(value.rawValue)
  }
}
