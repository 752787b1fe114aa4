package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.UserTagsQuery

import o8.a_2
import o8.b_2
import o8.c0_2

import s8.f_2
import s8.g_2

object UserTagsQuery_ResponseAdapter {
  object Data : a_2<UserTagsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("tags")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTagsQuery.Data {
      // tags stays null when the key never appears. Any other key ends the loop.
      var _tags: UserTagsQuery.Tags? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _tags = b_2.b(b_2.c(Tags, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTagsQuery.Data(
        tags = _tags
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTagsQuery.Data
    ) {
      writer.c("tags")
      b_2.b(b_2.c(Tags, false)).toJson(writer, customScalarAdapters, value.tags)
    }
  }

  /**
   * Each tag entry carries a single non-nullable value string.
   */
  object Node : a_2<UserTagsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("value")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTagsQuery.Node {
      var _value: String? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _value = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTagsQuery.Node(
        value = _value ?: o8.f_2.a(reader, "value")
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTagsQuery.Node
    ) {
      writer.c("value")
      b_2.a.toJson(writer, customScalarAdapters, value.value)
    }
  }

  object Tags : a_2<UserTagsQuery.Tags> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTagsQuery.Tags {
      // The type allows both a null list and null entries. nodes is null when the key is absent,
      // so callers must handle both cases.
      var _nodes: List<UserTagsQuery.Node?>? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _nodes = b_2.b(b_2.a(b_2.b(b_2.c(Node, false)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTagsQuery.Tags(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTagsQuery.Tags
    ) {
      writer.c("nodes")
      b_2.b(b_2.a(b_2.b(b_2.c(Node, false)))).toJson(writer, customScalarAdapters, value.nodes)
    }
  }
}
