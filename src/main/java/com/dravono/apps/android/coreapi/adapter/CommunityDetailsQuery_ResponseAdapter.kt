/*
 * Reads and writes the JSON reply of CommunityDetailsQuery. Data holds a nullable community.
 * Community fills scalar fields plus three event lists (ongoing, upcoming and past) and an
 * optional contents block whose views are read by View. Event nodes are polymorphic: Node, Node1
 * and Node2 first read __typename, then, when it is Core_Event, rewind the buffered node and read
 * it again through the shared EventBasicInfo fragment adapter. The three node adapters and the
 * three list adapters repeat the same logic and differ only in the types they build, so a change
 * to one leaves the others as they were.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.dravono.apps.android.coreapi.CommunityDetailsQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventBasicInfoImpl_ResponseAdapter
import kotlin.String
import kotlin.collections.List

public object CommunityDetailsQuery_ResponseAdapter {
  public object Data : Adapter<CommunityDetailsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("community")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Data {
      var _community: CommunityDetailsQuery.Community? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() accepts a JSON null here, so a reply whose community is null yields
          // Data(community = null) rather than an error.
          0 -> _community = Community.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no missingField check. If the community key is absent as well, community stays
      // null, just as for an explicit null.
      return CommunityDetailsQuery.Data(
        community = _community
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Data,
    ) {
      writer.name("community")
      // A null community is written as an explicit null instead of the key being left out.
      Community.obj().nullable().toJson(writer, customScalarAdapters, value.community)
    }
  }

  public object Community : Adapter<CommunityDetailsQuery.Community> {
    /**
     * Ten names. Indexes 6 to 8 are the event lists, and index 9 is the optional contents block.
     */
    public val RESPONSE_NAMES: List<String> = listOf("_id", "name", "slug", "description",
        "logoUrl", "bannerUrl", "ongoing", "upcoming", "past", "contents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Community {
      var __id: String? = null
      var _name: String? = null
      var _slug: String? = null
      var _description: String? = null
      var _logoUrl: String? = null
      var _bannerUrl: String? = null
      var _ongoing: CommunityDetailsQuery.Ongoing? = null
      var _upcoming: CommunityDetailsQuery.Upcoming? = null
      var _past: CommunityDetailsQuery.Past? = null
      var _contents: CommunityDetailsQuery.Contents? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // _id arrives under its literal name, and its local variable is __id so the Community
          // property keeps the name _id.
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _logoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _bannerUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // ongoing, upcoming and past use plain obj() for the list object itself; only the nodes
          // inside each list are buffered.
          6 -> _ongoing = Ongoing.obj().fromJson(reader, customScalarAdapters)
          7 -> _upcoming = Upcoming.obj().fromJson(reader, customScalarAdapters)
          8 -> _past = Past.obj().fromJson(reader, customScalarAdapters)
          // contents is the only nested object here that may be null.
          9 -> _contents = Contents.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // _id, name, slug and the three event lists are required and throw through missingField when
      // absent. description, logoUrl, bannerUrl and contents may stay null.
      return CommunityDetailsQuery.Community(
        _id = __id ?: missingField(reader, "_id"),
        name = _name ?: missingField(reader, "name"),
        slug = _slug ?: missingField(reader, "slug"),
        description = _description,
        logoUrl = _logoUrl,
        bannerUrl = _bannerUrl,
        ongoing = _ongoing ?: missingField(reader, "ongoing"),
        upcoming = _upcoming ?: missingField(reader, "upcoming"),
        past = _past ?: missingField(reader, "past"),
        contents = _contents
      )
    }

    /**
     * Writes all ten keys in list order, with explicit nulls for the optional scalars and for a
     * null contents.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Community,
    ) {
      writer.name("_id")
      StringAdapter.toJson(writer, customScalarAdapters, value._id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("logoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoUrl)

      writer.name("bannerUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)

      writer.name("ongoing")
      Ongoing.obj().toJson(writer, customScalarAdapters, value.ongoing)

      writer.name("upcoming")
      Upcoming.obj().toJson(writer, customScalarAdapters, value.upcoming)

      writer.name("past")
      Past.obj().toJson(writer, customScalarAdapters, value.past)

      writer.name("contents")
      Contents.obj().nullable().toJson(writer, customScalarAdapters, value.contents)
    }
  }

  public object Ongoing : Adapter<CommunityDetailsQuery.Ongoing> {
    /**
     * A total count plus the nodes of one event list; Upcoming and Past share this shape.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Ongoing {
      var _totalCount: Int? = null
      var _nodes: List<CommunityDetailsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each node in memory, and Node.fromJson relies on that buffer when it
          // calls reader.rewind() to read the same object a second time.
          1 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty nodes array gives an empty list. A missing nodes or totalCount throws.
      return CommunityDetailsQuery.Ongoing(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Ongoing,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  public object Node : Adapter<CommunityDetailsQuery.Node> {
    /**
     * Only __typename is matched on the first pass. The node's other keys are read afterwards by
     * the fragment adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Node {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename decides whether the fragment is read, so its absence throws
      // IllegalStateException with this message instead of building a node without a type.
      check(__typename != null) {
        "__typename was not found"
      }

      var _eventBasicInfo: EventBasicInfo? = null
      // The expression is a type condition only: it holds when __typename is Core_Event.
      // falseVariables and deferredFragmentIdentifiers would matter only for @include, @skip or
      // @defer conditions, and this expression has none.
      if (possibleTypes("Core_Event").evaluate(customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // rewind() moves the reader back to the start of this node's buffered object. The fragment
        // adapter then sees __typename and every other key from the beginning.
        reader.rewind()
        _eventBasicInfo = EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader,
            customScalarAdapters)
      }

      // For example, a node with "__typename": "Core_Event" gets eventBasicInfo filled from the
      // fragment. A node with any other type name gets eventBasicInfo = null and keeps only
      // __typename.
      return CommunityDetailsQuery.Node(
        __typename = __typename,
        eventBasicInfo = _eventBasicInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Node,
    ) {
      // The fragment adapter writes its names into this same object after __typename, so the
      // output is one flat object rather than a nested one.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // When eventBasicInfo is null, nothing more is written, leaving just the __typename key.
      if (value.eventBasicInfo != null) {
        EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters,
            value.eventBasicInfo)
      }
    }
  }

  /**
   * Same as Ongoing, except that its nodes are built as Node1.
   */
  public object Upcoming : Adapter<CommunityDetailsQuery.Upcoming> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Upcoming {
      var _totalCount: Int? = null
      var _nodes: List<CommunityDetailsQuery.Node1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Node1 also calls rewind(), so these nodes need the same buffered obj(true) wrapping.
          1 -> _nodes = Node1.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityDetailsQuery.Upcoming(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Upcoming,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("nodes")
      Node1.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Uses the same two-pass logic as Node, building Node1 for the upcoming list.
   */
  public object Node1 : Adapter<CommunityDetailsQuery.Node1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Node1 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(__typename != null) {
        "__typename was not found"
      }

      var _eventBasicInfo: EventBasicInfo? = null
      // Repeats Node's Core_Event check, so changing the condition here leaves Node and Node2
      // unchanged.
      if (possibleTypes("Core_Event").evaluate(customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        _eventBasicInfo = EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader,
            customScalarAdapters)
      }

      return CommunityDetailsQuery.Node1(
        __typename = __typename,
        eventBasicInfo = _eventBasicInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Node1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.eventBasicInfo != null) {
        EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters,
            value.eventBasicInfo)
      }
    }
  }

  /**
   * Same as Ongoing, except that its nodes are built as Node2.
   */
  public object Past : Adapter<CommunityDetailsQuery.Past> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Past {
      var _totalCount: Int? = null
      var _nodes: List<CommunityDetailsQuery.Node2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // The buffering is required here as well, for Node2's rewind.
          1 -> _nodes = Node2.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityDetailsQuery.Past(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Past,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("nodes")
      Node2.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Uses the same two-pass logic as Node, building Node2 for the past list.
   */
  public object Node2 : Adapter<CommunityDetailsQuery.Node2> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Node2 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename throws here too, before any fragment is read.
      check(__typename != null) {
        "__typename was not found"
      }

      var _eventBasicInfo: EventBasicInfo? = null
      if (possibleTypes("Core_Event").evaluate(customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        _eventBasicInfo = EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.fromJson(reader,
            customScalarAdapters)
      }

      return CommunityDetailsQuery.Node2(
        __typename = __typename,
        eventBasicInfo = _eventBasicInfo
      )
    }

    /**
     * Writes __typename followed by the fragment's fields, or __typename alone when the node was
     * not an event.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Node2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.eventBasicInfo != null) {
        EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.toJson(writer, customScalarAdapters,
            value.eventBasicInfo)
      }
    }
  }

  public object Contents : Adapter<CommunityDetailsQuery.Contents> {
    /**
     * views is the only key of contents, and it is required once contents itself is present.
     */
    public val RESPONSE_NAMES: List<String> = listOf("views")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.Contents {
      var _views: List<CommunityDetailsQuery.View>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each view object is read by View, and an empty array gives no views.
          0 -> _views = View.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityDetailsQuery.Contents(
        views = _views ?: missingField(reader, "views")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.Contents,
    ) {
      writer.name("views")
      View.obj().list().toJson(writer, customScalarAdapters, value.views)
    }
  }

  public object View : Adapter<CommunityDetailsQuery.View> {
    /**
     * Eleven names. id, name and type (indexes 0, 1 and 5) are the required ones, and tabs at
     * index 10 is an optional list.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "color", "iconUrl", "backgroundImageUrl", "type", "url", "urlDisplayType", "sessionDisplayMode", "categoryId", "tabs")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityDetailsQuery.View {
      var _id: String? = null
      var _name: String? = null
      var _color: String? = null
      var _iconUrl: String? = null
      var _backgroundImageUrl: String? = null
      var _type: String? = null
      var _url: String? = null
      var _urlDisplayType: String? = null
      var _sessionDisplayMode: String? = null
      var _categoryId: String? = null
      var _tabs: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _iconUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _backgroundImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // type sits among nullable fields but uses StringAdapter, so it is required.
          5 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _urlDisplayType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _sessionDisplayMode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _categoryId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list().nullable() lets the whole tabs value be null, but because the elements go
          // through StringAdapter, an entry inside the array cannot be null.
          10 -> _tabs = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, a view with id, name and type but no tabs key builds View with tabs = null. A
      // view lacking type throws through missingField even when every other key is present.
      return CommunityDetailsQuery.View(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        color = _color,
        iconUrl = _iconUrl,
        backgroundImageUrl = _backgroundImageUrl,
        type = _type ?: missingField(reader, "type"),
        url = _url,
        urlDisplayType = _urlDisplayType,
        sessionDisplayMode = _sessionDisplayMode,
        categoryId = _categoryId,
        tabs = _tabs
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityDetailsQuery.View,
    ) {
      // Keys are written in RESPONSE_NAMES order, with nullable values written as explicit nulls.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("color")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)

      writer.name("iconUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.iconUrl)

      writer.name("backgroundImageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.backgroundImageUrl)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)

      writer.name("urlDisplayType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlDisplayType)

      writer.name("sessionDisplayMode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sessionDisplayMode)

      writer.name("categoryId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.categoryId)

      // A null tabs is written as null, and an empty list as [].
      writer.name("tabs")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tabs)
    }
  }
}
