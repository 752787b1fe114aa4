/*
 * Converts Core_EventPlanningListViewDisplayMode between the enum and its raw JSON string, reading
 * with safeValueOf and writing rawValue; unlike the input adapters beside it, it supports both
 * directions.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
object Core_EventPlanningListViewDisplayMode_ResponseAdapter : Adapter<Core_EventPlanningListViewDisplayMode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPlanningListViewDisplayMode {
    // nextString() is force-unwrapped, so a JSON null throws here rather than producing a value.
    return Core_EventPlanningListViewDisplayMode.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPlanningListViewDisplayMode,
  ) {
    writer.value(value.rawValue)
  }
}
