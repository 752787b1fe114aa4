/*
 * Converts the EventBasicInfoQuery response to its model and back. Data reads the single required
 * event object through a buffered obj(true) wrapper. Event reads __typename, then rewinds to the
 * start of the same object and hands it to the EventBasicInfo fragment adapter, so the typename
 * and the fragment come from the same JSON. Writing mirrors this, putting the fragment's fields
 * into the event object after __typename.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.EventBasicInfoQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter
import kotlin.String
import kotlin.collections.List

public object EventBasicInfoQuery_ResponseAdapter {
  public object Data : Adapter<EventBasicInfoQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("event")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBasicInfoQuery.Data {
      var _event: EventBasicInfoQuery.Event? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the event object, and the rewind in Event.fromJson depends on that
          // buffering.
          0 -> _event = Event.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventBasicInfoQuery.Data(
        event = _event ?: missingField(reader, "event")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventBasicInfoQuery.Data,
    ) {
      writer.name("event")
      Event.obj(true).toJson(writer, customScalarAdapters, value.event)
    }
  }

  public object Event : Adapter<EventBasicInfoQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBasicInfoQuery.Event {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike CommunityEventsQuery.Node, there is no type condition here: the fragment is parsed
      // for every event, from the start of the object.
      reader.rewind()
      val _eventBasicInfo = com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader, customScalarAdapters)

      // __typename is checked only after the fragment has been read, so a missing typename fails
      // here through missingField.
      return EventBasicInfoQuery.Event(
        __typename = __typename ?: missingField(reader, "__typename"),
        eventBasicInfo = _eventBasicInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventBasicInfoQuery.Event,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter is called with no name or wrapper, so its fields go into the event
      // object after __typename.
      EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters, value.eventBasicInfo)
    }
  }
}
