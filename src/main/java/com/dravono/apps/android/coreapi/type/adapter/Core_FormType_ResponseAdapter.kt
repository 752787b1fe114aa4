/*
 * Reads Core_FormType from one JSON string via safeValueOf and writes it back as rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_FormType
object Core_FormType_ResponseAdapter : Adapter<Core_FormType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_FormType {
    // If the token is a JSON null, !! throws instead of returning a form type.
    return Core_FormType.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_FormType
  ) {
    writer.value(value.rawValue)
  }
}
