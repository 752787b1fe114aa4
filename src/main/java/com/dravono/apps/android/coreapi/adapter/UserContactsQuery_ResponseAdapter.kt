/*
 * Parses and writes the JSON response of the user contacts query. Data holds a contacts object.
 * Contacts reads totalCount, a PageInfo object and a list of Node objects. Each Node reads its
 * __typename, then rewinds and hands the same JSON object to the BasicUserInfo fragment adapter.
 * Required fields that never appear end parsing through missingField, while PageInfo's cursors may
 * be absent or null. toJson mirrors fromJson field by field, writing names into objects that obj()
 * opens and closes.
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
import com.dravono.apps.android.coreapi.UserContactsQuery
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.fragment.BasicUserInfoImpl_ResponseAdapter
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

public object UserContactsQuery_ResponseAdapter {
  public object Data : Adapter<UserContactsQuery.Data> {
    /**
     * Each name's position in this list is the index that selectName returns, so it must stay
     * aligned with the when branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("contacts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserContactsQuery.Data {
      var _contacts: UserContactsQuery.Contacts? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Contacts.obj() enters the nested JSON object before Contacts.fromJson reads its
          // fields, and leaves it afterward.
          0 -> _contacts = Contacts.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without a contacts key fails here rather than producing Data with an empty
      // contacts value.
      return UserContactsQuery.Data(
        contacts = _contacts ?: missingField(reader, "contacts")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserContactsQuery.Data,
    ) {
      writer.name("contacts")
      Contacts.obj().toJson(writer, customScalarAdapters, value.contacts)
    }
  }

  public object Contacts : Adapter<UserContactsQuery.Contacts> {
    /**
     * The list order sets the branch numbers: totalCount is 0, pageInfo is 1 and nodes is 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "pageInfo", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserContactsQuery.Contacts {
      var _totalCount: Int? = null
      var _pageInfo: UserContactsQuery.PageInfo? = null
      var _nodes: List<UserContactsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each node object so that Node.fromJson can rewind and read the same
          // object a second time; list() reads the JSON array one element at a time.
          2 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty nodes array is accepted and gives an empty list; only a nodes field that was
      // never read fails.
      return UserContactsQuery.Contacts(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        pageInfo = _pageInfo ?: missingField(reader, "pageInfo"),
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserContactsQuery.Contacts,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("pageInfo")
      // The same obj() wrapper used when reading opens and closes the pageInfo braces around
      // PageInfo.toJson.
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  public object PageInfo : Adapter<UserContactsQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> =
        listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserContactsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null
      var _startCursor: String? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Both cursors use the nullable string adapter, and the constructor below gives them no
          // missingField fallback, so a JSON null and an absent key both give null.
          2 -> _startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the two page flags are required; for example, an object with just hasNextPage fails
      // on hasPreviousPage.
      return UserContactsQuery.PageInfo(
        hasNextPage = _hasNextPage ?: missingField(reader, "hasNextPage"),
        hasPreviousPage = _hasPreviousPage ?: missingField(reader, "hasPreviousPage"),
        startCursor = _startCursor,
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserContactsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)

      // Null cursors are written as explicit JSON nulls, so the output always has all four keys.
      writer.name("startCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)

      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
  }

  public object Node : Adapter<UserContactsQuery.Node> {
    /**
     * Only __typename is matched here; the fragment's own fields are matched later by
     * BasicUserInfoImpl_ResponseAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserContactsQuery.Node {
      var __typename: String? = null

      // This first pass keeps only __typename; everything else in the object is read in the second
      // pass after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws IllegalStateException before the fragment is parsed when the object carries no
      // __typename.
      check(__typename != null) {
        "__typename was not found"
      }

      // Moves the reader back to the start of the current buffered object, which works because
      // Contacts reads nodes with obj(true); the fragment adapter then sees every field, including
      // those the first loop passed over.
      reader.rewind()
      val _basicUserInfo = BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.fromJson(reader,
          customScalarAdapters)

      return UserContactsQuery.Node(
        __typename = __typename,
        basicUserInfo = _basicUserInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserContactsQuery.Node,
    ) {
      // __typename goes first, then BasicUserInfo writes its fields into the same open object, so
      // the fragment sits flat inside the node rather than under its own key.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.toJson(writer, customScalarAdapters,
          value.basicUserInfo)
    }
  }
}
