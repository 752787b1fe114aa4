/*
 * Converts Core_EventPeopleListViewModeEnum to and from its raw JSON string, reading through
 * safeValueOf and writing rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
object Core_EventPeopleListViewModeEnum_ResponseAdapter : Adapter<Core_EventPeopleListViewModeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleListViewModeEnum {
    // The !! throws a NullPointerException when the JSON holds null, so null handling has to come
    // from an adapter wrapped around this one.
    return Core_EventPeopleListViewModeEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleListViewModeEnum,
  ) {
    writer.value(value.rawValue)
  }
}
