package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortFieldEnum
import o8.Adapter
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_EventPeopleSortFieldEnum_ResponseAdapter : Adapter<Core_EventPeopleSortFieldEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleSortFieldEnum {
    // Throws on a null JSON value via !!. Reading uses safeValueOf and writing uses rawValue, so
    // both sides share one string form.
    return Core_EventPeopleSortFieldEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleSortFieldEnum,
  ) {
    writer.value(value.rawValue)
  }
}
