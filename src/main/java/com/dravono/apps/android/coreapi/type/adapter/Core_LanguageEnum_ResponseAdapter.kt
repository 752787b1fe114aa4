package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import o8.Adapter
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_LanguageEnum_ResponseAdapter : Adapter<Core_LanguageEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_LanguageEnum {
    // A JSON null fails at the !! with a NullPointerException before safeValueOf sees it.
    return Core_LanguageEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_LanguageEnum
  ) {
    // The rawValue string is written, not the Kotlin constant name.
    writer.d(value.rawValue)
  }
}
