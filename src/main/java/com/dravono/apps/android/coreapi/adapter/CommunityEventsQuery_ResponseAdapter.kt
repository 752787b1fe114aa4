/*
 * Converts the JSON response of CommunityEventsQuery into its Kotlin model and back. Data reads
 * the events object, and Events reads the total count, the paging info and the node list. PageInfo
 * reads the paging flags and cursors, while Node reads __typename and then, for Core_Event nodes,
 * replays the same object into the EventBasicInfo fragment adapter. Every fromJson gathers fields
 * in whatever order they arrive into local nulls and builds the model at the end. Every toJson
 * writes named fields into an object opened by its caller or by the obj() wrapper around it.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.dravono.apps.android.coreapi.CommunityEventsQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

public object CommunityEventsQuery_ResponseAdapter {
  public object Data : Adapter<CommunityEventsQuery.Data> {
    /**
     * Field names are listed in the order that selectName's returned index maps to the when
     * branches below, so reordering this list changes which branch a name reaches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityEventsQuery.Data {
      var _events: CommunityEventsQuery.Events? = null

      // Reads fields in whatever order the JSON gives them until selectName returns an index
      // outside the listed ones, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing events field fails here through missingField instead of producing a model
      // holding null.
      return CommunityEventsQuery.Data(
        events = _events ?: missingField(reader, "events")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityEventsQuery.Data,
    ) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  public object Events : Adapter<CommunityEventsQuery.Events> {
    /**
     * Events needs totalCount, pageInfo and nodes. PageInfo is wrapped with a plain obj() because
     * its adapter never rewinds.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "pageInfo", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityEventsQuery.Events {
      var _totalCount: Int? = null
      var _pageInfo: CommunityEventsQuery.PageInfo? = null
      var _nodes: List<CommunityEventsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Each node is wrapped with obj(true), a buffered object, because Node.fromJson rewinds
          // the reader to read the same object a second time.
          2 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityEventsQuery.Events(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        pageInfo = _pageInfo ?: missingField(reader, "pageInfo"),
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityEventsQuery.Events,
    ) {
      // All three fields are always written, so an empty nodes list is written as an empty array
      // rather than left out.
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  public object PageInfo : Adapter<CommunityEventsQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> =
        listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityEventsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null
      var _startCursor: String? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts JSON null for the cursors, unlike BooleanAdapter for the
          // two flags.
          2 -> _startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The two flags are required and fail through missingField when absent. Absent or null
      // cursors simply stay null.
      return CommunityEventsQuery.PageInfo(
        hasNextPage = _hasNextPage ?: missingField(reader, "hasNextPage"),
        hasPreviousPage = _hasPreviousPage ?: missingField(reader, "hasPreviousPage"),
        startCursor = _startCursor,
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityEventsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)

      writer.name("startCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)

      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
  }

  public object Node : Adapter<CommunityEventsQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityEventsQuery.Node {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is required before any fragment choice. Without it, check throws
      // IllegalStateException with the message below.
      check(__typename != null) {
        "__typename was not found"
      }

      var _eventBasicInfo: EventBasicInfo? = null
      // The fragment is read only when __typename matches Core_Event, given the current false
      // variables and deferred fragments. For any other __typename, eventBasicInfo stays null.
      if (possibleTypes("Core_Event").evaluate(customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // rewind returns the buffered reader to the start of this node's object, so the fragment
        // adapter sees every field, including ones the loop above passed over.
        reader.rewind()
        _eventBasicInfo = EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader,
            customScalarAdapters)
      }

      return CommunityEventsQuery.Node(
        __typename = __typename,
        eventBasicInfo = _eventBasicInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityEventsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter is called without a name or obj() wrapper, so what it writes lands
      // inside this node's object after __typename. A null fragment adds nothing.
      if (value.eventBasicInfo != null) {
        EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters,
            value.eventBasicInfo)
      }
    }
  }
}
