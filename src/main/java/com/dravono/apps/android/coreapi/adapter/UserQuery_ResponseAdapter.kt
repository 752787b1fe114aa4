package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.coreapi.fragment.ConnectionUserImpl_ResponseAdapter
import com.dravono.apps.android.coreapi.fragment.PublicUserImpl_ResponseAdapter
import com.dravono.apps.android.coreapi.fragment.SelfUserImpl_ResponseAdapter

import o8.a_2
import o8.b_2
import o8.c0_2
import o8.n_2

import s8.f_2
import s8.g_2

/**
 * Each nested object reads or writes one selection set of the UserQuery result, matched by key
 * name against its own RESPONSE_NAMES.
 */
object UserQuery_ResponseAdapter {
  object Data : a_2<UserQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserQuery.Data {
      // user stays null when the key never appears. Any key not at index 0 of RESPONSE_NAMES ends
      // the loop, so Data(user = null) is a valid result.
      var _user: UserQuery.User? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _user = b_2.b(b_2.c(User, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserQuery.Data
    ) {
      writer.c("user")
      b_2.b(b_2.c(User, true)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : a_2<UserQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserQuery.User {
      // __typename must be known before any fragment can be chosen, so this loop has to finish
      // first. A missing key fails the check below with IllegalStateException.
      var __typename: String? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename

      check(__typename_ != null) {
        "__typename was not found"
      }

      // Each inline fragment whose type condition matches the typename is read again from the start
      var _onCore_PublicUser: UserQuery.OnCore_PublicUser? = null
      // These are separate ifs, not else-if, so every fragment whose condition holds for
      // __typename_ is filled, and each fragment that does not match stays null.
      if (n_2.b(n_2.f("Core_PublicUser"), customScalarAdapters.c, __typename_, customScalarAdapters.d,
          null)) {
        reader.B()
        _onCore_PublicUser = OnCore_PublicUser.fromJson(reader, customScalarAdapters)
      }

      var _onCore_ConnectionUser: UserQuery.OnCore_ConnectionUser? = null
      if (n_2.b(n_2.f("Core_ConnectionUser"), customScalarAdapters.c, __typename_, customScalarAdapters.d,
          null)) {
        reader.B()
        _onCore_ConnectionUser = OnCore_ConnectionUser.fromJson(reader, customScalarAdapters)
      }

      var _onCore_SelfUser: UserQuery.OnCore_SelfUser? = null
      if (n_2.b(n_2.f("Core_SelfUser"), customScalarAdapters.c, __typename_, customScalarAdapters.d,
          null)) {
        reader.B()
        _onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return UserQuery.User(
        __typename = __typename_,
        onCore_PublicUser = _onCore_PublicUser,
        onCore_ConnectionUser = _onCore_ConnectionUser,
        onCore_SelfUser = _onCore_SelfUser
      )
    }

    /**
     * Writes __typename, then each non-null fragment, into one object. Nothing here opens or
     * closes that object, so the caller owns its bounds.
     */
    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserQuery.User
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)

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

  object OnCore_ConnectionUser : a_2<UserQuery.OnCore_ConnectionUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserQuery.OnCore_ConnectionUser {
      var __typename: String? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Once the typename loop is done, the whole object is read again from the start by
      // ConnectionUserImpl_ResponseAdapter, so it also sees fields this loop skipped.
      reader.B()
      val _connectionUser = ConnectionUserImpl_ResponseAdapter.ConnectionUser.fromJson(reader, customScalarAdapters)

      return UserQuery.OnCore_ConnectionUser(
        __typename = __typename ?: o8.f_2.a(reader, "__typename"),
        connectionUser = _connectionUser
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserQuery.OnCore_ConnectionUser
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields into the same object that already holds __typename.
      ConnectionUserImpl_ResponseAdapter.ConnectionUser.toJson(writer, customScalarAdapters, value.connectionUser)
    }
  }

  object OnCore_PublicUser : a_2<UserQuery.OnCore_PublicUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserQuery.OnCore_PublicUser {
      var __typename: String? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The order matches OnCore_ConnectionUser: typename first, then the whole object again for
      // PublicUserImpl_ResponseAdapter.
      reader.B()
      val _publicUser = PublicUserImpl_ResponseAdapter.PublicUser.fromJson(reader, customScalarAdapters)

      return UserQuery.OnCore_PublicUser(
        __typename = __typename ?: o8.f_2.a(reader, "__typename"),
        publicUser = _publicUser
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserQuery.OnCore_PublicUser
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)

      PublicUserImpl_ResponseAdapter.PublicUser.toJson(writer, customScalarAdapters, value.publicUser)
    }
  }

  object OnCore_SelfUser : a_2<UserQuery.OnCore_SelfUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserQuery.OnCore_SelfUser {
      var __typename: String? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The order matches OnCore_ConnectionUser: typename first, then the whole object again for
      // SelfUserImpl_ResponseAdapter.
      reader.B()
      val _selfUser = SelfUserImpl_ResponseAdapter.SelfUser.fromJson(reader, customScalarAdapters)

      return UserQuery.OnCore_SelfUser(
        __typename = __typename ?: o8.f_2.a(reader, "__typename"),
        selfUser = _selfUser
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserQuery.OnCore_SelfUser
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)

      SelfUserImpl_ResponseAdapter.SelfUser.toJson(writer, customScalarAdapters, value.selfUser)
    }
  }
}
