/*
 * Converts a support time slot between its JSON form and the SupportTimeSlot value. Reading stores
 * each known key in a nullable local, then builds the value and fails on any key that never
 * appeared. Writing emits the four fields in a fixed order. Neither direction begins or ends an
 * object, so the caller must already be inside the enclosing one. Dates go through whatever
 * adapter is registered for the Core_DateTime scalar.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.dravono.apps.android.coreapi.type.Core_DateTime
import java.time.ZonedDateTime
import kotlin.Boolean
import kotlin.String
import kotlin.collections.List

public object SupportTimeSlotImpl_ResponseAdapter {
  public object SupportTimeSlot : Adapter<com.dravono.apps.android.coreapi.fragment.SupportTimeSlot> {
    /**
     * Each name's position is the index that selectName returns. Reordering this list without also
     * reordering the when branches would store values in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "isOnline", "startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.SupportTimeSlot {
      var _id: String? = null
      var _isOnline: Boolean? = null
      var _startDate: ZonedDateTime? = null
      var _endDate: ZonedDateTime? = null

      // Loops until selectName gives an index outside 0..3, which ends the read. A repeated key
      // overwrites the value read earlier.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isOnline = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _startDate = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          3 -> _endDate = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: JSON holding id, isOnline and startDate but no endDate gets through the loop,
      // then missingField raises an error naming endDate.
      return com.dravono.apps.android.coreapi.fragment.SupportTimeSlot(
        id = _id ?: missingField(reader, "id"),
        isOnline = _isOnline ?: missingField(reader, "isOnline"),
        startDate = _startDate ?: missingField(reader, "startDate"),
        endDate = _endDate ?: missingField(reader, "endDate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.SupportTimeSlot,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("isOnline")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isOnline)

      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.endDate)
    }
  }
}
