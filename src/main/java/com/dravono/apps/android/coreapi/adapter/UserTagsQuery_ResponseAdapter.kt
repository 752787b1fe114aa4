/*
 * Converts the JSON response of UserTagsQuery into UserTagsQuery.Data and back. Data reads an
 * optional tags object, Tags reads an optional list of nodes, and Node reads the required string
 * value of each node. No adapter here rewinds the reader, so every object is read unbuffered with
 * obj(false).
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.UserTagsQuery

object UserTagsQuery_ResponseAdapter {
  object Data : Adapter<UserTagsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("tags")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTagsQuery.Data {
      var _tags: UserTagsQuery.Tags? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent tags field and a JSON null both leave tags null. obj(false) reads the object
          // straight from the stream without buffering it.
          0 -> _tags = Tags.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTagsQuery.Data(
        tags = _tags
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTagsQuery.Data
    ) {
      writer.name("tags")
      Tags.obj(false).nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  object Node : Adapter<UserTagsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("value")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTagsQuery.Node {
      var _value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // value is required, so missingField raises an error when a node has no value field.
      return UserTagsQuery.Node(
        value = _value ?: missingField(reader, "value")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTagsQuery.Node
    ) {
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  object Tags : Adapter<UserTagsQuery.Tags> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTagsQuery.Tags {
      var _nodes: List<UserTagsQuery.Node?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the inside out: each element may be a node or null, and the list
          // itself may be null. Example: {"nodes":[{"value":"a"},null]} gives nodes = [Node(value
          // = "a"), null], and an empty array gives an empty list.
          0 -> _nodes = Node.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTagsQuery.Tags(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTagsQuery.Tags
    ) {
      writer.name("nodes")
      // Uses the same adapter chain as reading, so null elements and a null list are written back
      // as JSON null.
      Node.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }
}
