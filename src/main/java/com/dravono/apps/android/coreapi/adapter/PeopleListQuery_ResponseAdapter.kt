/*
 * Reads and writes the PeopleListQuery response as a tree of adapters, one per response class:
 * Data splits into optional view, event and community; View holds an id, a mode enum, a required
 * People page and an optional list of filters; People holds Node entries, PageInfo and totalCount;
 * each Filter holds Value entries; Event holds an optional EventPerson. Parents call their
 * children through obj(), adding list() for JSON arrays and nullable() where JSON null is allowed.
 * Every fromJson collects fields in a loop, then throws through missingField for any required
 * field that never arrived.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.coreapi.type.adapter.Core_EventPeopleListViewModeEnum_ResponseAdapter
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

public object PeopleListQuery_ResponseAdapter {
  public object Data : Adapter<PeopleListQuery.Data> {
    /**
     * Each name's position is the index selectName returns and the when branches expect, so
     * reordering this list without the branches would put values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("view", "event", "community")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Data {
      var _view: PeopleListQuery.View? = null
      var _event: PeopleListQuery.Event? = null
      var _community: PeopleListQuery.Community? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // All three top-level fields are wrapped in nullable(), so a JSON null yields null
          // without calling the child adapter.
          0 -> _view = View.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _event = Event.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _community = Community.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No missingField checks here: an absent key and a key set to null both give null, and the
      // resulting Data cannot tell them apart.
      return PeopleListQuery.Data(
        view = _view,
        event = _event,
        community = _community
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Data,
    ) {
      writer.name("view")
      // For a null view, nullable() writes JSON null instead of calling View's adapter; the key
      // itself is written either way.
      View.obj().nullable().toJson(writer, customScalarAdapters, value.view)

      writer.name("event")
      Event.obj().nullable().toJson(writer, customScalarAdapters, value.event)

      writer.name("community")
      Community.obj().nullable().toJson(writer, customScalarAdapters, value.community)
    }
  }

  /**
   * Adapter for the view object: id, mode and people are required, and filters may be null.
   */
  public object View : Adapter<PeopleListQuery.View> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "mode", "people", "filters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.View {
      var _id: String? = null
      var _mode: Core_EventPeopleListViewModeEnum? = null
      var _people: PeopleListQuery.People? = null
      var _filters: List<PeopleListQuery.Filter>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter is called directly, not through obj(), because mode is a scalar value
          // with no braces of its own.
          1 -> _mode = Core_EventPeopleListViewModeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _people = People.obj().fromJson(reader, customScalarAdapters)
          // nullable() is the outermost wrapper, so the whole filters list may be null, but each
          // element in it must be a Filter object.
          3 -> _filters = Filter.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // filters is View's only optional field; id, mode or people that never arrived each make
      // missingField throw.
      return PeopleListQuery.View(
        id = _id ?: missingField(reader, "id"),
        mode = _mode ?: missingField(reader, "mode"),
        people = _people ?: missingField(reader, "people"),
        filters = _filters
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.View,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("mode")
      Core_EventPeopleListViewModeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.mode)

      writer.name("people")
      People.obj().toJson(writer, customScalarAdapters, value.people)

      writer.name("filters")
      // The same wrapper chain as the read side, so a null filters list is written as JSON null.
      Filter.obj().list().nullable().toJson(writer, customScalarAdapters, value.filters)
    }
  }

  /**
   * Adapter for one page of people: the list of nodes, its paging info and the total count, all
   * required.
   */
  public object People : Adapter<PeopleListQuery.People> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes", "pageInfo", "totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.People {
      var _nodes: List<PeopleListQuery.Node>? = null
      var _pageInfo: PeopleListQuery.PageInfo? = null
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nodes is a required array: an empty array gives an empty list and passes the check
          // below, while an absent key throws.
          0 -> _nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // A totalCount of 0 is kept, because the elvis checks below react only to null, not to
          // zero.
          2 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PeopleListQuery.People(
        nodes = _nodes ?: missingField(reader, "nodes"),
        pageInfo = _pageInfo ?: missingField(reader, "pageInfo"),
        totalCount = _totalCount ?: missingField(reader, "totalCount")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.People,
    ) {
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * Adapter for one person entry, with seven fields indexed 0 to 6 in RESPONSE_NAMES order.
   */
  public object Node : Adapter<PeopleListQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "userId", "firstName", "lastName", "jobTitle", "organization", "photoUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Node {
      var _id: String? = null
      var _userId: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _jobTitle: String? = null
      var _organization: String? = null
      var _photoUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id, firstName and lastName use StringAdapter and are required; the other four use
          // NullableStringAdapter and may stay null.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _jobTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _organization = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _photoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"id":"n1","firstName":"A","lastName":"B"}, userId, jobTitle, organization and
      // photoUrl stay null and the Node is built; leaving out lastName instead makes missingField
      // throw.
      return PeopleListQuery.Node(
        id = _id ?: missingField(reader, "id"),
        userId = _userId,
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        jobTitle = _jobTitle,
        organization = _organization,
        photoUrl = _photoUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Node,
    ) {
      // Every key is written in RESPONSE_NAMES order, optional ones as explicit JSON null, so the
      // output object carries all seven keys.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("userId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("jobTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jobTitle)

      writer.name("organization")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.organization)

      writer.name("photoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
    }
  }

  /**
   * Adapter for the paging info: hasNextPage is required and endCursor may be null.
   */
  public object PageInfo : Adapter<PeopleListQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A hasNextPage of false is a value, not null, so it passes the check; endCursor is passed
      // on even when it is null.
      return PeopleListQuery.PageInfo(
        hasNextPage = _hasNextPage ?: missingField(reader, "hasNextPage"),
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
  }

  /**
   * Adapter for one filter: id, name and its list of values, all required.
   */
  public object Filter : Adapter<PeopleListQuery.Filter> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "values")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Filter {
      var _id: String? = null
      var _name: String? = null
      var _values: List<PeopleListQuery.Value>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // values is a required array of Value objects; unlike View's filters it is not wrapped
          // in nullable(), so it does not accept JSON null.
          2 -> _values = Value.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PeopleListQuery.Filter(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        values = _values ?: missingField(reader, "values")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Filter,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("values")
      Value.obj().list().toJson(writer, customScalarAdapters, value.values)
    }
  }

  /**
   * Adapter for one filter value, holding a required id and name.
   */
  public object Value : Adapter<PeopleListQuery.Value> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Value {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PeopleListQuery.Value(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Value,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  public object Event : Adapter<PeopleListQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("eventPerson")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Event {
      var _eventPerson: PeopleListQuery.EventPerson? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // eventPerson may be null, and Event is itself optional in Data, so a response can
          // contain an event without any eventPerson.
          0 -> _eventPerson = EventPerson.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PeopleListQuery.Event(
        eventPerson = _eventPerson
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Event,
    ) {
      writer.name("eventPerson")
      EventPerson.obj().nullable().toJson(writer, customScalarAdapters, value.eventPerson)
    }
  }

  /**
   * Adapter for the event person: both id and isVisibleOnAppSearches are required.
   */
  public object EventPerson : Adapter<PeopleListQuery.EventPerson> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "isVisibleOnAppSearches")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.EventPerson {
      var _id: String? = null
      var _isVisibleOnAppSearches: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isVisibleOnAppSearches = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An isVisibleOnAppSearches of false passes the check, because only a value that never
      // arrived leaves the variable null.
      return PeopleListQuery.EventPerson(
        id = _id ?: missingField(reader, "id"),
        isVisibleOnAppSearches = _isVisibleOnAppSearches ?: missingField(reader, "isVisibleOnAppSearches")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.EventPerson,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("isVisibleOnAppSearches")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisibleOnAppSearches)
    }
  }

  /**
   * Adapter for the community, whose only field is a required id.
   */
  public object Community : Adapter<PeopleListQuery.Community> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PeopleListQuery.Community {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws through missingField when the community object lacked id, even though a null
      // community in Data is accepted.
      return PeopleListQuery.Community(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PeopleListQuery.Community,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
