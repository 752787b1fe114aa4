/*
 * Parses and writes the SuggestedEventsCountQuery response, in which Data holds suggestedEvents
 * and that object holds a single integer, totalCount. Data.fromJson reads suggestedEvents through
 * SuggestedEvents.obj(), which handles the nested object's braces. Both levels require their one
 * key, so a missing key at either level throws from missingField. toJson writes the same two
 * levels in the same shape.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.SuggestedEventsCountQuery

object SuggestedEventsCountQuery_ResponseAdapter {
  object Data : Adapter<SuggestedEventsCountQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("suggestedEvents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedEventsCountQuery.Data {
      var _suggestedEvents: SuggestedEventsCountQuery.SuggestedEvents? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nested object is consumed in full before the loop asks selectName for the next
          // key.
          0 -> _suggestedEvents = SuggestedEvents.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without suggestedEvents throws here instead of building a Data with a null
      // child.
      return SuggestedEventsCountQuery.Data(
        suggestedEvents = _suggestedEvents ?: missingField(reader, "suggestedEvents")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SuggestedEventsCountQuery.Data,
    ) {
      writer.name("suggestedEvents")
      SuggestedEvents.obj().toJson(writer, customScalarAdapters, value.suggestedEvents)
    }
  }

  object SuggestedEvents : Adapter<SuggestedEventsCountQuery.SuggestedEvents> {
    val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedEventsCountQuery.SuggestedEvents {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads the JSON number as an Int.
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A totalCount of 0 is kept as a valid count, because only null triggers missingField.
      return SuggestedEventsCountQuery.SuggestedEvents(
        totalCount = _totalCount ?: missingField(reader, "totalCount")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SuggestedEventsCountQuery.SuggestedEvents,
    ) {
      // The count is written back as a JSON number under the same key that fromJson reads.
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }
}
