/*
 * Converts the JSON response of UserQuery into UserQuery.Data and back, using Apollo's Adapter
 * interface. Data reads the nullable user object through a buffered adapter. Buffering lets User
 * read __typename and then rewind to the start of the same object. User uses the typename to
 * decide which of the three inline fragment adapters to run. Each of those reads __typename again,
 * rewinds once more and passes the whole object to the shared fragment adapter for public,
 * connection or self users. Writing follows the same nesting, with fragment fields written flat
 * into the user object.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.coreapi.fragment.ConnectionUserImpl_ResponseAdapter
import com.dravono.apps.android.coreapi.fragment.PublicUserImpl_ResponseAdapter
import com.dravono.apps.android.coreapi.fragment.SelfUserImpl_ResponseAdapter

object UserQuery_ResponseAdapter {
  object Data : Adapter<UserQuery.Data> {
    /**
     * selectName returns the index of a name in this list, and fromJson branches on that index, so
     * the order here must match the when cases.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserQuery.Data {
      var _user: UserQuery.User? = null
      while (true) {
        // selectName passes over fields not in RESPONSE_NAMES and returns 0 for user. Any other
        // result ends the loop, so an absent user leaves _user null instead of failing.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object so that User.fromJson can rewind it, and nullable()
          // yields null for a JSON null user.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserQuery.Data
    ) {
      writer.name("user")
      // Uses the same buffered, nullable chain as reading, so a null user is written as JSON null.
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UserQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserQuery.User {
      var __typename: String? = null
      while (true) {
        // Only __typename is read on this pass; every other field is passed over here and read by
        // a fragment adapter after rewinding.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename

      // check throws IllegalStateException when the object had no __typename, because no fragment
      // can be chosen without it.
      check(__typename_ != null) {
        "__typename was not found"
      }

      // Each inline fragment whose type condition matches the typename is read again from the start
      var _onCore_PublicUser: UserQuery.OnCore_PublicUser? = null
      // Example: typename Core_SelfUser fails this test and the next one, so only onCore_SelfUser
      // is filled. Each test names a single distinct type, so at most one fragment is read.
      if (possibleTypes("Core_PublicUser").evaluate(customScalarAdapters.falseVariables, __typename_, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // rewind returns to the start of the user object, which the obj(true) in Data buffered.
        // Without that buffering, fields already passed could not be read again.
        reader.rewind()
        _onCore_PublicUser = OnCore_PublicUser.fromJson(reader, customScalarAdapters)
      }

      var _onCore_ConnectionUser: UserQuery.OnCore_ConnectionUser? = null
      if (possibleTypes("Core_ConnectionUser").evaluate(customScalarAdapters.falseVariables, __typename_, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        _onCore_ConnectionUser = OnCore_ConnectionUser.fromJson(reader, customScalarAdapters)
      }

      var _onCore_SelfUser: UserQuery.OnCore_SelfUser? = null
      if (possibleTypes("Core_SelfUser").evaluate(customScalarAdapters.falseVariables, __typename_, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        _onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      // A typename that matches none of the three conditions yields a User with only __typename
      // set and all fragments null.
      return UserQuery.User(
        __typename = __typename_,
        onCore_PublicUser = _onCore_PublicUser,
        onCore_ConnectionUser = _onCore_ConnectionUser,
        onCore_SelfUser = _onCore_SelfUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserQuery.User
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields go into the same object after __typename, with no nested object, mirroring
      // how they were read from one object.
      if (value.onCore_PublicUser != null) {
        OnCore_PublicUser.toJson(writer, customScalarAdapters, value.onCore_PublicUser)
      }
      if (value.onCore_ConnectionUser != null) {
        OnCore_ConnectionUser.toJson(writer, customScalarAdapters, value.onCore_ConnectionUser)
      }
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  /**
   * Reads the part of a user object selected for Core_ConnectionUser. The caller must supply a
   * buffered object, because this adapter rewinds it.
   */
  object OnCore_ConnectionUser : Adapter<UserQuery.OnCore_ConnectionUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserQuery.OnCore_ConnectionUser {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets ConnectionUserImpl_ResponseAdapter read the whole object, including
      // __typename, from its start.
      reader.rewind()
      val _connectionUser = ConnectionUserImpl_ResponseAdapter.ConnectionUser.fromJson(reader, customScalarAdapters)

      // missingField raises an error when __typename was absent, instead of building a value with
      // a null typename.
      return UserQuery.OnCore_ConnectionUser(
        __typename = __typename ?: missingField(reader, "__typename"),
        connectionUser = _connectionUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserQuery.OnCore_ConnectionUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the same open object, after __typename.
      ConnectionUserImpl_ResponseAdapter.ConnectionUser.toJson(writer, customScalarAdapters, value.connectionUser)
    }
  }

  /**
   * Follows the same read and write steps as OnCore_ConnectionUser, delegating to the public user
   * fragment adapter.
   */
  object OnCore_PublicUser : Adapter<UserQuery.OnCore_PublicUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserQuery.OnCore_PublicUser {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _publicUser = PublicUserImpl_ResponseAdapter.PublicUser.fromJson(reader, customScalarAdapters)

      return UserQuery.OnCore_PublicUser(
        __typename = __typename ?: missingField(reader, "__typename"),
        publicUser = _publicUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserQuery.OnCore_PublicUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      PublicUserImpl_ResponseAdapter.PublicUser.toJson(writer, customScalarAdapters, value.publicUser)
    }
  }

  /**
   * Follows the same read and write steps as OnCore_ConnectionUser, delegating to the self user
   * fragment adapter.
   */
  object OnCore_SelfUser : Adapter<UserQuery.OnCore_SelfUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserQuery.OnCore_SelfUser {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _selfUser = SelfUserImpl_ResponseAdapter.SelfUser.fromJson(reader, customScalarAdapters)

      return UserQuery.OnCore_SelfUser(
        __typename = __typename ?: missingField(reader, "__typename"),
        selfUser = _selfUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserQuery.OnCore_SelfUser
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      SelfUserImpl_ResponseAdapter.SelfUser.toJson(writer, customScalarAdapters, value.selfUser)
    }
  }
}
