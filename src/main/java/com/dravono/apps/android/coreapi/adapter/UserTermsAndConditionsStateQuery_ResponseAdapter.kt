/*
 * Converts the JSON response of UserTermsAndConditionsStateQuery into its Data and back. Data
 * reads the nullable user object buffered. Buffering lets User read __typename, decide whether the
 * Core_SelfUser inline fragment applies, and rewind to read it. The fragment holds only
 * termsAgreedOn, a Core_DateTime converted to ZonedDateTime by the custom scalar adapter looked up
 * in customScalarAdapters.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.android.coreapi.type.Core_DateTime

import java.time.ZonedDateTime

object UserTermsAndConditionsStateQuery_ResponseAdapter {
  object Data : Adapter<UserTermsAndConditionsStateQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTermsAndConditionsStateQuery.Data {
      var _user: UserTermsAndConditionsStateQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed because User.fromJson rewinds the reader to the start of this
          // object. A missing or null user gives user = null.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTermsAndConditionsStateQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTermsAndConditionsStateQuery.Data
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Reads only termsAgreedOn from an object the caller has already rewound; this adapter does not
   * rewind by itself.
   */
  object OnCore_SelfUser : Adapter<UserTermsAndConditionsStateQuery.OnCore_SelfUser> {
    val RESPONSE_NAMES: List<String> = listOf("termsAgreedOn")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTermsAndConditionsStateQuery.OnCore_SelfUser {
      var _termsAgreedOn: ZonedDateTime? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The ZonedDateTime adapter comes from customScalarAdapters under Core_DateTime.type, so
          // one must be registered there. nullable() turns a JSON null into null, and an absent
          // field also leaves the value null.
          0 -> _termsAgreedOn = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserTermsAndConditionsStateQuery.OnCore_SelfUser(
        termsAgreedOn = _termsAgreedOn
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTermsAndConditionsStateQuery.OnCore_SelfUser
    ) {
      writer.name("termsAgreedOn")
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).nullable().toJson(writer, customScalarAdapters, value.termsAgreedOn)
    }
  }

  object User : Adapter<UserTermsAndConditionsStateQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserTermsAndConditionsStateQuery.User {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename

      // check throws IllegalStateException if __typename is absent, because the fragment test
      // depends on it.
      check(__typename_ != null) {
        "__typename was not found"
      }

      // The inline fragment is read again from the start when its type condition matches
      var _onCore_SelfUser: UserTermsAndConditionsStateQuery.OnCore_SelfUser? = null
      // Example: typename Core_SelfUser passes this test and termsAgreedOn is read; any other
      // typename leaves onCore_SelfUser null.
      if (possibleTypes("Core_SelfUser").evaluate(customScalarAdapters.falseVariables, __typename_, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        _onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return UserTermsAndConditionsStateQuery.User(
        __typename = __typename_,
        onCore_SelfUser = _onCore_SelfUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserTermsAndConditionsStateQuery.User
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's field is written into the same object after __typename, with no nested
      // object.
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }
}
