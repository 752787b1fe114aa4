/*
 * Reads and writes the JSON reply of CommunitiesQuery through four nested adapters. Data takes the
 * communities key, and Communities splits it into a node list, a total count and paging info. Node
 * and PageInfo fill the leaf fields. Each adapter handles only the names inside one object: obj()
 * adds the surrounding braces, and list() handles the JSON array of nodes. fromJson collects
 * values into nullable locals as keys arrive and checks the required ones at the end, while toJson
 * writes every key in RESPONSE_NAMES order.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.CommunitiesQuery
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

public object CommunitiesQuery_ResponseAdapter {
  public object Data : Adapter<CommunitiesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("communities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunitiesQuery.Data {
      var _communities: CommunitiesQuery.Communities? = null

      // selectName yields the position in RESPONSE_NAMES of each key it recognises. Once none
      // remain it yields a value with no branch here, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communities = Communities.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunitiesQuery.Data(
        communities = _communities ?: missingField(reader, "communities")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunitiesQuery.Data,
    ) {
      // Writes the key, then delegates the whole object, braces included, to Communities.obj().
      writer.name("communities")
      Communities.obj().toJson(writer, customScalarAdapters, value.communities)
    }
  }

  public object Communities : Adapter<CommunitiesQuery.Communities> {
    /**
     * Index 0 is nodes, 1 is totalCount and 2 is pageInfo; the when branches in fromJson use these
     * positions.
     */
    public val RESPONSE_NAMES: List<String> = listOf("nodes", "totalCount", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunitiesQuery.Communities {
      var _nodes: List<CommunitiesQuery.Node>? = null
      var _totalCount: Int? = null
      var _pageInfo: CommunitiesQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads the JSON array and applies Node.obj() to each element. An empty array
          // therefore gives an empty list, not a missing field.
          0 -> _nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required. A reply without pageInfo, for example, throws through
      // missingField instead of returning a partial Communities.
      return CommunitiesQuery.Communities(
        nodes = _nodes ?: missingField(reader, "nodes"),
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        pageInfo = _pageInfo ?: missingField(reader, "pageInfo")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunitiesQuery.Communities,
    ) {
      // Keys are written in the same order as RESPONSE_NAMES, and a value written here reads back
      // through fromJson unchanged.
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)

      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  public object Node : Adapter<CommunitiesQuery.Node> {
    /**
     * The first name is _id, so its local variable becomes __id while the Node property stays _id.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("_id", "name", "logoUrl", "bannerUrl", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunitiesQuery.Node {
      var __id: String? = null
      var _name: String? = null
      var _logoUrl: String? = null
      var _bannerUrl: String? = null
      var _description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _logoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _bannerUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // _id and name must be present. logoUrl, bannerUrl and description stay null when their keys
      // are missing or hold null.
      return CommunitiesQuery.Node(
        _id = __id ?: missingField(reader, "_id"),
        name = _name ?: missingField(reader, "name"),
        logoUrl = _logoUrl,
        bannerUrl = _bannerUrl,
        description = _description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunitiesQuery.Node,
    ) {
      writer.name("_id")
      StringAdapter.toJson(writer, customScalarAdapters, value._id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("logoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoUrl)

      writer.name("bannerUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  public object PageInfo : Adapter<CommunitiesQuery.PageInfo> {
    /**
     * Two required Booleans come first, followed by two nullable cursors, in that index order.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunitiesQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null
      var _startCursor: String? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing hasNextPage or hasPreviousPage throws. A missing or null cursor simply gives
      // null, so callers must check a cursor before using it.
      return CommunitiesQuery.PageInfo(
        hasNextPage = _hasNextPage ?: missingField(reader, "hasNextPage"),
        hasPreviousPage = _hasPreviousPage ?: missingField(reader, "hasPreviousPage"),
        startCursor = _startCursor,
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunitiesQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)

      // Null cursors are written as explicit nulls, so every key is kept in the output.
      writer.name("startCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)

      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
  }
}
