/*
 * Maps Core_EventPeopleListViewSort values to and from a bare JSON string: fromJson passes the
 * string it reads to safeValueOf, and toJson writes the value's rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewSort
object Core_EventPeopleListViewSort_ResponseAdapter : Adapter<Core_EventPeopleListViewSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleListViewSort {
    // A JSON null fails at the !! with a NullPointerException before safeValueOf runs.
    return Core_EventPeopleListViewSort.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleListViewSort,
  ) {
    writer.value(value.rawValue)
  }
}
