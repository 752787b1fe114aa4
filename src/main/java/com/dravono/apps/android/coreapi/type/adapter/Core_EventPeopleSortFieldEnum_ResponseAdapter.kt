/*
 * Reads and writes Core_EventPeopleSortFieldEnum as a single JSON string, using safeValueOf on
 * input and rawValue on output; Core_EventPeopleSortInput_InputAdapter writes its field key
 * through this adapter.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortFieldEnum
object Core_EventPeopleSortFieldEnum_ResponseAdapter : Adapter<Core_EventPeopleSortFieldEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleSortFieldEnum {
    return Core_EventPeopleSortFieldEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleSortFieldEnum,
  ) {
    // Writes a plain string value, not an object, so no key name or braces are involved here.
    writer.value(value.rawValue)
  }
}
