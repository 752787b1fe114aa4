package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.android.coreapi.type.Core_DateTime

import java.time.ZonedDateTime

import o8.a_2
import o8.b_2
import o8.c0_2
import o8.n_2

import s8.f_2
import s8.g_2

object UserTermsAndConditionsStateQuery_ResponseAdapter {
  object Data : a_2<UserTermsAndConditionsStateQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTermsAndConditionsStateQuery.Data {
      var _user: UserTermsAndConditionsStateQuery.User? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _user = b_2.b(b_2.c(User, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTermsAndConditionsStateQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTermsAndConditionsStateQuery.Data
    ) {
      writer.c("user")
      b_2.b(b_2.c(User, true)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object OnCore_SelfUser : a_2<UserTermsAndConditionsStateQuery.OnCore_SelfUser> {
    val RESPONSE_NAMES: List<String> = listOf("termsAgreedOn")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTermsAndConditionsStateQuery.OnCore_SelfUser {
      // termsAgreedOn stays null when the key is absent. Its ZonedDateTime adapter is looked up in
      // customScalarAdapters under Core_DateTime.type. toJson uses the same lookup, so reading and
      // writing share one registered adapter.
      var _termsAgreedOn: ZonedDateTime? = null
      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> _termsAgreedOn = b_2.b(customScalarAdapters.h<ZonedDateTime>(Core_DateTime.type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTermsAndConditionsStateQuery.OnCore_SelfUser(
        termsAgreedOn = _termsAgreedOn
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTermsAndConditionsStateQuery.OnCore_SelfUser
    ) {
      writer.c("termsAgreedOn")
      b_2.b(customScalarAdapters.h<ZonedDateTime>(Core_DateTime.type)).toJson(writer, customScalarAdapters, value.termsAgreedOn)
    }
  }

  object User : a_2<UserTermsAndConditionsStateQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: f_2,
        customScalarAdapters: c0_2): UserTermsAndConditionsStateQuery.User {
      // __typename must be read before the Core_SelfUser test. If it is missing, the check throws
      // IllegalStateException.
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

      // The inline fragment is read again from the start when its type condition matches
      var _onCore_SelfUser: UserTermsAndConditionsStateQuery.OnCore_SelfUser? = null
      // Core_SelfUser is the only fragment here. For any other typename, onCore_SelfUser stays
      // null and no termsAgreedOn is read.
      if (n_2.b(n_2.f("Core_SelfUser"), customScalarAdapters.c, __typename_, customScalarAdapters.d,
          null)) {
        reader.B()
        _onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return UserTermsAndConditionsStateQuery.User(
        __typename = __typename_,
        onCore_SelfUser = _onCore_SelfUser
      )
    }

    /**
     * onCore_SelfUser is written only when present, into the same object after __typename. The
     * caller opens and closes that object.
     */
    override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      value: UserTermsAndConditionsStateQuery.User
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }
}
