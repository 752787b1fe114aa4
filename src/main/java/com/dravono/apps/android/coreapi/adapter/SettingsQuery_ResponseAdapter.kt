/*
 * Converts the SettingsQuery response between JSON and its data classes. Data has three branches:
 * a required myBravano holding a list of nodes with _id, a nullable events holding an optional
 * list of nodes, and a nullable language whose user may carry a language value. The events nodes
 * and the user are read by adapters that first scan for __typename and then rewind the reader to
 * read fragment fields from the same object. Their parents therefore wrap them with obj(true),
 * which buffers the object. A missing required key makes missingField throw, while nullable
 * branches simply stay null.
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
import com.dravono.apps.android.coreapi.SettingsQuery
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.adapter.Core_LanguageEnum_ResponseAdapter

object SettingsQuery_ResponseAdapter {
  object Data : Adapter<SettingsQuery.Data> {
    /**
     * Positions in RESPONSE_NAMES map to the branches below: 0 is myBravano, 1 is events and 2 is
     * language.
     */
    val RESPONSE_NAMES: List<String> = listOf("myBravano", "events", "language")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.Data {
      var _myBravano: SettingsQuery.MyBravano? = null
      var _events: SettingsQuery.Events? = null
      var _language: SettingsQuery.Language? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _myBravano = MyBravano.obj().fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null without calling Events. If the key
          // never appears, the variable also stays null.
          1 -> _events = Events.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _language = Language.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only myBravano goes through missingField. events and language pass through as null when
      // absent.
      return SettingsQuery.Data(
        myBravano = _myBravano ?: missingField(reader, "myBravano"),
        events = _events,
        language = _language
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.Data,
    ) {
      writer.name("myBravano")
      MyBravano.obj().toJson(writer, customScalarAdapters, value.myBravano)

      writer.name("events")
      // nullable() writes JSON null when value.events is null, so the key is always present in the
      // output.
      Events.obj().nullable().toJson(writer, customScalarAdapters, value.events)

      writer.name("language")
      Language.obj().nullable().toJson(writer, customScalarAdapters, value.language)
    }
  }

  object MyBravano : Adapter<SettingsQuery.MyBravano> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.MyBravano {
      var _nodes: List<SettingsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies Node.obj() to each element. An empty array gives
          // an empty list, which is not null and so passes the missingField check.
          0 -> _nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.MyBravano(
        nodes = _nodes ?: missingField(reader, "nodes")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.MyBravano,
    ) {
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<SettingsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.Node {
      var __id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.Node(
        _id = __id ?: missingField(reader, "_id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.Node,
    ) {
      writer.name("_id")
      StringAdapter.toJson(writer, customScalarAdapters, value._id)
    }
  }

  object Events : Adapter<SettingsQuery.Events> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.Events {
      var _nodes: List<SettingsQuery.Node1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object so that Node1 can rewind it. The list itself may be
          // null, but its elements may not.
          0 -> _nodes = Node1.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.Events(
        nodes = _nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.Events,
    ) {
      writer.name("nodes")
      Node1.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads each node object twice: once to find __typename, then again from the start for the
   * fragment fields.
   */
  object Node1 : Adapter<SettingsQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.Node1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If __typename is absent, check throws IllegalStateException with this message before any
      // fragment is read.
      check(___typename != null) {
        "__typename was not found"
      }

      // Rewinding returns to the first key of this buffered object, so OnCore_Event also sees the
      // _id that the first pass skipped. This only works because Events wrapped the adapter with
      // obj(true).
      reader.rewind()
      // Unlike User below, this fragment is read without comparing __typename, so every node gets
      // an onCore_Event, and a node without _id fails in missingField.
      val _onCore_Event = OnCore_Event.fromJson(reader, customScalarAdapters)

      return SettingsQuery.Node1(
        __typename = ___typename,
        onCore_Event = _onCore_Event
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.Node1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are written into the same JSON object right after __typename, not under a
      // key of their own, which matches how fromJson reads them.
      OnCore_Event.toJson(writer, customScalarAdapters, value.onCore_Event)
    }
  }

  object OnCore_Event : Adapter<SettingsQuery.OnCore_Event> {
    val RESPONSE_NAMES: List<String> = listOf("_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.OnCore_Event {
      var __id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.OnCore_Event(
        _id = __id ?: missingField(reader, "_id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.OnCore_Event,
    ) {
      writer.name("_id")
      StringAdapter.toJson(writer, customScalarAdapters, value._id)
    }
  }

  object Language : Adapter<SettingsQuery.Language> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.Language {
      var _user: SettingsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed because User rewinds the reader after reading __typename.
          0 -> _user = User.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.Language(
        user = _user ?: missingField(reader, "user")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.Language,
    ) {
      writer.name("user")
      User.obj(true).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SettingsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Like Node1, this reads __typename first and reads the fragment only when the type matches.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(___typename != null) {
        "__typename was not found"
      }

      // For example, {"__typename":"Core_SelfUser","language":…} is rewound and yields
      // onCore_SelfUser with that language, while any other __typename leaves it null and skips
      // the rewind.
      var _onCore_SelfUser: SettingsQuery.OnCore_SelfUser? = null
      if (___typename == "Core_SelfUser") {
        reader.rewind()
        _onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return SettingsQuery.User(
        __typename = ___typename,
        onCore_SelfUser = _onCore_SelfUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null fragment writes nothing more, leaving only __typename in the object.
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  object OnCore_SelfUser : Adapter<SettingsQuery.OnCore_SelfUser> {
    val RESPONSE_NAMES: List<String> = listOf("language")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsQuery.OnCore_SelfUser {
      var _language: Core_LanguageEnum? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The language value is decoded by the enum's own response adapter, and a missing key
          // throws below.
          0 -> _language = Core_LanguageEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SettingsQuery.OnCore_SelfUser(
        language = _language ?: missingField(reader, "language")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SettingsQuery.OnCore_SelfUser,
    ) {
      writer.name("language")
      Core_LanguageEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.language)
    }
  }
}
