package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_FormType
import o8.Adapter
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_FormType_ResponseAdapter : Adapter<Core_FormType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_FormType {
    // A JSON null fails at the !! with a NullPointerException before safeValueOf sees it.
    return Core_FormType.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_FormType
  ) {
    // The rawValue string is written, not the Kotlin constant name.
    writer.d(value.rawValue)
  }
}
