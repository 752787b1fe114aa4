/*
 * Converts the EventWithCommunitiesQuery response to its model and back. Data reads a required
 * event and a communities count. Event reads __typename, its community and its contents, then
 * rewinds to feed the same object to the EventBasicInfo fragment adapter. Community carries an id,
 * optional contents with plain view ids and an events count, while the event's own contents use
 * Contents1, whose views each carry __typename plus an EventViewFragment read through the same
 * rewind step. Buffered obj(true) wrappers appear exactly where the wrapped adapter rewinds:
 * around the event and around each View1.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.EventWithCommunitiesQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter
import kotlin.Int
import kotlin.String
import kotlin.collections.List

public object EventWithCommunitiesQuery_ResponseAdapter {
  public object Data : Adapter<EventWithCommunitiesQuery.Data> {
    /**
     * Index 0 maps to event and index 1 to communities in the when below, so the order of this
     * list must match the branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("event", "communities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Data {
      var _event: EventWithCommunitiesQuery.Event? = null
      var _communities: EventWithCommunitiesQuery.Communities? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // event is buffered with obj(true) because Event.fromJson rewinds. communities is not
          // buffered, since Communities reads straight through.
          0 -> _event = Event.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _communities = Communities.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both top-level fields are required, and either one missing fails through missingField.
      return EventWithCommunitiesQuery.Data(
        event = _event ?: missingField(reader, "event"),
        communities = _communities ?: missingField(reader, "communities")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Data,
    ) {
      writer.name("event")
      Event.obj(true).toJson(writer, customScalarAdapters, value.event)

      writer.name("communities")
      Communities.obj().toJson(writer, customScalarAdapters, value.communities)
    }
  }

  public object Event : Adapter<EventWithCommunitiesQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "community", "contents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Event {
      var __typename: String? = null
      var _community: EventWithCommunitiesQuery.Community? = null
      var _contents: EventWithCommunitiesQuery.Contents1? = null

      // Only __typename, community and contents go into locals here. The EventBasicInfo fragment
      // reads its own fields after the rewind below.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _community = Community.obj().fromJson(reader, customScalarAdapters)
          2 -> _contents = Contents1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves back to the start of the event object, which works because Data wrapped this
      // adapter in obj(true). The fragment is then read from the full object with no type check.
      reader.rewind()
      val _eventBasicInfo = com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader, customScalarAdapters)

      // The three selected fields are required, but they are checked only after the fragment read.
      return EventWithCommunitiesQuery.Event(
        __typename = __typename ?: missingField(reader, "__typename"),
        community = _community ?: missingField(reader, "community"),
        contents = _contents ?: missingField(reader, "contents"),
        eventBasicInfo = _eventBasicInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Event,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // community is written through obj() and contents through Contents1, matching the adapters
      // used when reading.
      writer.name("community")
      Community.obj().toJson(writer, customScalarAdapters, value.community)

      writer.name("contents")
      Contents1.obj().toJson(writer, customScalarAdapters, value.contents)

      // The fragment's fields are written last, into the same event object, because the fragment
      // adapter is called with no name or wrapper.
      EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters, value.eventBasicInfo)
    }
  }

  public object Community : Adapter<EventWithCommunitiesQuery.Community> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "contents", "events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Community {
      var _id: String? = null
      var _contents: EventWithCommunitiesQuery.Contents? = null
      var _events: EventWithCommunitiesQuery.Events? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // contents is the only nullable field here: nullable() lets a JSON null through, and an
          // absent key also leaves it null rather than failing.
          1 -> _contents = Contents.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventWithCommunitiesQuery.Community(
        id = _id ?: missingField(reader, "id"),
        contents = _contents,
        events = _events ?: missingField(reader, "events")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Community,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("contents")
      // On write, a null contents becomes an explicit JSON null under the contents key rather than
      // an omitted key.
      Contents.obj().nullable().toJson(writer, customScalarAdapters, value.contents)

      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  public object Contents : Adapter<EventWithCommunitiesQuery.Contents> {
    public val RESPONSE_NAMES: List<String> = listOf("views")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Contents {
      var _views: List<EventWithCommunitiesQuery.View>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // views is a list of plain objects holding only an id, read without buffering because
          // View never rewinds. An empty JSON array gives an empty list, not a missing field.
          0 -> _views = View.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventWithCommunitiesQuery.Contents(
        views = _views ?: missingField(reader, "views")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Contents,
    ) {
      writer.name("views")
      // Writes an array with one object per view, in list order.
      View.obj().list().toJson(writer, customScalarAdapters, value.views)
    }
  }

  public object View : Adapter<EventWithCommunitiesQuery.View> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.View {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required for each view, so one view without it fails the whole list.
      return EventWithCommunitiesQuery.View(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.View,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Events : Adapter<EventWithCommunitiesQuery.Events> {
    /**
     * Events and Communities below have the same shape, a single required totalCount, but map to
     * different model types and are kept separate.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Events {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventWithCommunitiesQuery.Events(
        totalCount = _totalCount ?: missingField(reader, "totalCount")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Events,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  public object Communities : Adapter<EventWithCommunitiesQuery.Communities> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Communities {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventWithCommunitiesQuery.Communities(
        totalCount = _totalCount ?: missingField(reader, "totalCount")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Communities,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  public object Contents1 : Adapter<EventWithCommunitiesQuery.Contents1> {
    public val RESPONSE_NAMES: List<String> = listOf("views")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.Contents1 {
      var _views: List<EventWithCommunitiesQuery.View1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike Contents, each view here is buffered with obj(true), because View1.fromJson
          // rewinds to read the EventViewFragment.
          0 -> _views = View1.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EventWithCommunitiesQuery.Contents1(
        views = _views ?: missingField(reader, "views")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.Contents1,
    ) {
      writer.name("views")
      // Writing uses the same obj(true).list() chain as reading, so each View1 becomes one object
      // in the views array.
      View1.obj(true).list().toJson(writer, customScalarAdapters, value.views)
    }
  }

  public object View1 : Adapter<EventWithCommunitiesQuery.View1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventWithCommunitiesQuery.View1 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After __typename is read, rewind returns to the start of this view's buffered object so
      // that EventViewFragment sees all of its fields. The fragment is parsed for every view,
      // whatever its type.
      reader.rewind()
      val _eventViewFragment = com.dravono.apps.android.coreapi.fragment.EventViewFragmentImpl_ResponseAdapter.EventViewFragment.fromJson(reader, customScalarAdapters)

      // __typename is still required, and its absence fails through missingField even after the
      // fragment has been read.
      return EventWithCommunitiesQuery.View1(
        __typename = __typename ?: missingField(reader, "__typename"),
        eventViewFragment = _eventViewFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventWithCommunitiesQuery.View1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the view object opened by obj(true) in
      // Contents1.toJson, after __typename.
      com.dravono.apps.android.coreapi.fragment.EventViewFragmentImpl_ResponseAdapter.EventViewFragment.toJson(writer, customScalarAdapters, value.eventViewFragment)
    }
  }
}
