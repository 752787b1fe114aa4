package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout
import o8.Adapter
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_EventViewsLayout_ResponseAdapter : Adapter<Core_EventViewsLayout> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_EventViewsLayout {
    // A JSON null fails at the !! with a NullPointerException before safeValueOf sees it.
    return Core_EventViewsLayout.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_EventViewsLayout
  ) {
    // The rawValue string is written, not the Kotlin constant name.
    writer.d(value.rawValue)
  }
}
