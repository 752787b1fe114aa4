/*
 * Converts the EventStatsInfoQuery response to its model and back, with the same shape as the
 * basic info query but using the EventStatsInfo fragment. Data reads the required event through a
 * buffered obj(true) wrapper. Event takes __typename, rewinds the buffered reader to the start of
 * the event object and lets the fragment adapter read it again, so both come from the same JSON.
 * On write, the fragment's fields follow __typename inside one event object.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.EventStatsInfoQuery
import com.dravono.apps.android.coreapi.fragment.EventStatsInfoImpl_ResponseAdapter
import kotlin.String
import kotlin.collections.List

public object EventStatsInfoQuery_ResponseAdapter {
  public object Data : Adapter<EventStatsInfoQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("event")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventStatsInfoQuery.Data {
      var _event: EventStatsInfoQuery.Event? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffering with obj(true) is what allows reader.rewind() in Event.fromJson to replay
          // the event object.
          0 -> _event = Event.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventStatsInfoQuery.Data(
        event = _event ?: missingField(reader, "event")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventStatsInfoQuery.Data,
    ) {
      writer.name("event")
      Event.obj(true).toJson(writer, customScalarAdapters, value.event)
    }
  }

  public object Event : Adapter<EventStatsInfoQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventStatsInfoQuery.Event {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is parsed for every event with no type condition, and it sees all fields,
      // including any that the loop above passed over.
      reader.rewind()
      val _eventStatsInfo = com.dravono.apps.android.coreapi.fragment.EventStatsInfoImpl_ResponseAdapter.EventStatsInfo.fromJson(reader, customScalarAdapters)

      // The typename is verified only after the fragment read, so its absence fails here through
      // missingField.
      return EventStatsInfoQuery.Event(
        __typename = __typename ?: missingField(reader, "__typename"),
        eventStatsInfo = _eventStatsInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventStatsInfoQuery.Event,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Called without a name or object wrapper, the fragment adapter writes into the event object
      // opened by obj(true) in Data.toJson.
      EventStatsInfoImpl_ResponseAdapter.EventStatsInfo.toJson(writer, customScalarAdapters, value.eventStatsInfo)
    }
  }
}
