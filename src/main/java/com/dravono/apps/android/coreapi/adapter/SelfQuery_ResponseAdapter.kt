/*
 * Converts the JSON response of SelfQuery into its model objects and back, with Data as the entry
 * point. Data reads a required authContext with its list of emails, plus two optional user objects
 * whose fields depend on their __typename. For each of those two, a first pass reads only
 * __typename; if it names Core_SelfUser, the reader is rewound and the same object is read again
 * by a type-specific adapter. The fuller of these rewinds once more so the BasicUserInfo fragment
 * adapter can read its fields from that object too. Required fields are checked after each read
 * loop, so key order in the JSON does not matter.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.dravono.apps.android.coreapi.SelfQuery
import com.dravono.apps.android.coreapi.fragment.BasicUserInfoImpl_ResponseAdapter
public object SelfQuery_ResponseAdapter {
  /**
   * Both keys are checked only after the loop, so an email lacking "address" or "isPrimary" is
   * passed to missingField with the missing key's name.
   */
  public object Email : Adapter<SelfQuery.Email> {
    public val RESPONSE_NAMES: List<String> = listOf("address", "isPrimary")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.Email {
      var address: String? = null
      var isPrimary: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
          // isPrimary is a Boolean?, so a JSON false is kept as false and passes the null check
          // below.
          1 -> isPrimary = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (address == null) missingField(reader, "address")
      if (isPrimary == null) missingField(reader, "isPrimary")

      return SelfQuery.Email(
        address = address,
        isPrimary = isPrimary
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.Email,
    ) {
      writer.name("address")
      StringAdapter.toJson(writer, customScalarAdapters, value.address)
      writer.name("isPrimary")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPrimary)
    }
  }

  /**
   * All three keys are required; id, hasPassword and emails each go through missingField when
   * absent.
   */
  public object AuthContext : Adapter<SelfQuery.AuthContext> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "hasPassword", "emails")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.AuthContext {
      var id: String? = null
      var hasPassword: Boolean? = null
      var emails: List<SelfQuery.Email>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> hasPassword = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Each element of the "emails" array is read as an Email object. An empty array yields
          // an empty list, which passes the null check below, while an absent key does not.
          2 -> emails = Email.obj(false).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (id == null) missingField(reader, "id")
      if (hasPassword == null) missingField(reader, "hasPassword")
      // missingField never returns, so after these three checks id, hasPassword and emails are all
      // non-null for the constructor.
      if (emails == null) missingField(reader, "emails")

      return SelfQuery.AuthContext(
        id = id,
        hasPassword = hasPassword,
        emails = emails
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.AuthContext,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("hasPassword")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPassword)
      writer.name("emails")
      Email.obj(false).list().toJson(writer,
          customScalarAdapters, value.emails)
    }
  }

  public object Preferences : Adapter<SelfQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf("hidePresenceStatus")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.Preferences {
      var hidePresenceStatus: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hidePresenceStatus = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The check is on null, not on the value, so hidePresenceStatus = false is accepted and only
      // an absent key fails.
      if (hidePresenceStatus == null) missingField(reader, "hidePresenceStatus")

      return SelfQuery.Preferences(
        hidePresenceStatus = hidePresenceStatus
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.Preferences,
    ) {
      writer.name("hidePresenceStatus")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hidePresenceStatus)
    }
  }

  /**
   * Reads only "id". RequiredUserInfo uses this adapter for its Core_SelfUser branch, while
   * AdditionalUserInfo uses the fuller OnCore_SelfUser1 further below.
   */
  public object OnCore_SelfUser : Adapter<SelfQuery.OnCore_SelfUser> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.OnCore_SelfUser {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (id == null) missingField(reader, "id")

      return SelfQuery.OnCore_SelfUser(
        id = id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.OnCore_SelfUser,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object AdditionalUserInfo : Adapter<SelfQuery.AdditionalUserInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.AdditionalUserInfo {
      var __typename: String? = null
      var onCore_SelfUser: SelfQuery.OnCore_SelfUser1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The type check below needs __typename, so an object without it fails here with
      // IllegalStateException before any branch is tried.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Read the type-specific fields again from the start of the same object
      if (possibleTypes("Core_SelfUser").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null))  {
        reader.rewind()
        // Example: __typename "Core_SelfUser" makes the check true and onCore_SelfUser is filled
        // from the same object; any other type name leaves it null, and the result still carries
        // that __typename.
        onCore_SelfUser = OnCore_SelfUser1.fromJson(reader, customScalarAdapters)
      }

      return SelfQuery.AdditionalUserInfo(
        __typename = __typename,
        onCore_SelfUser = onCore_SelfUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.AdditionalUserInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only the branch's own fields are written, into the same object as __typename, and nothing
      // more is written when the branch is null.
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser1.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  public object RequiredUserInfo : Adapter<SelfQuery.RequiredUserInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.RequiredUserInfo {
      var __typename: String? = null
      var onCore_SelfUser: SelfQuery.OnCore_SelfUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Read the type-specific fields again from the start of the same object
      if (possibleTypes("Core_SelfUser").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null))  {
        reader.rewind()
        // The branch requires "id", so a Core_SelfUser object without it fails the whole read
        // through missingField, not just this branch.
        onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return SelfQuery.RequiredUserInfo(
        __typename = __typename,
        onCore_SelfUser = onCore_SelfUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.RequiredUserInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  public object Data : Adapter<SelfQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("authContext", "requiredUserInfo",
        "additionalUserInfo")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.Data {
      var authContext: SelfQuery.AuthContext? = null
      var requiredUserInfo: SelfQuery.RequiredUserInfo? = null
      var additionalUserInfo: SelfQuery.AdditionalUserInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> authContext = AuthContext.obj(false).fromJson(reader, customScalarAdapters)
          // obj(true) is used here and for additionalUserInfo because their adapters call
          // reader.rewind(); the flag has obj buffer the object so it can be read a second time.
          1 -> requiredUserInfo = RequiredUserInfo.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // nullable() lets either user object be JSON null. Only authContext is checked after the
          // loop, so an absent key also leaves these two null.
          2 -> additionalUserInfo =
              AdditionalUserInfo.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a body holding only "authContext" gives Data with both user objects null, while a
      // body lacking "authContext" fails here.
      if (authContext == null) missingField(reader, "authContext")

      return SelfQuery.Data(
        authContext = authContext,
        requiredUserInfo = requiredUserInfo,
        additionalUserInfo = additionalUserInfo
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.Data,
    ) {
      writer.name("authContext")
      AuthContext.obj(false).toJson(writer, customScalarAdapters, value.authContext)
      // Null user objects are written as JSON null under their keys, so toJson always emits all
      // three keys.
      writer.name("requiredUserInfo")
      RequiredUserInfo.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.requiredUserInfo)
      writer.name("additionalUserInfo")
      AdditionalUserInfo.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.additionalUserInfo)
    }
  }

  /**
   * Reads the Core_SelfUser branch for AdditionalUserInfo: its own three keys first, then the
   * BasicUserInfo fragment from the same object. __typename is required again here even though
   * AdditionalUserInfo already read it on its first pass.
   */
  public object OnCore_SelfUser1 : Adapter<SelfQuery.OnCore_SelfUser1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "androidIntercomIdentityHash",
        "preferences")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfQuery.OnCore_SelfUser1 {
      var __typename: String? = null
      var androidIntercomIdentityHash: String? = null
      var preferences: SelfQuery.Preferences? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> androidIntercomIdentityHash = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> preferences = Preferences.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment fields again from the start of the same object
      reader.rewind()
      // The fragment is parsed before the required-field checks below, so an error inside the
      // fragment surfaces ahead of a missing own field.
      val basicUserInfo = BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.fromJson(reader,
          customScalarAdapters)
      // missingField never returns, so all three own values are non-null when the model is built.
      if (__typename == null) missingField(reader, "__typename")
      if (androidIntercomIdentityHash == null) missingField(reader, "androidIntercomIdentityHash")
      if (preferences == null) missingField(reader, "preferences")

      return SelfQuery.OnCore_SelfUser1(
        __typename = __typename,
        androidIntercomIdentityHash = androidIntercomIdentityHash,
        preferences = preferences,
        basicUserInfo = basicUserInfo
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfQuery.OnCore_SelfUser1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("androidIntercomIdentityHash")
      StringAdapter.toJson(writer, customScalarAdapters,
          value.androidIntercomIdentityHash)
      writer.name("preferences")
      Preferences.obj(false).toJson(writer, customScalarAdapters, value.preferences)
      // No key is written for basicUserInfo. Its fields go straight into the current object next
      // to __typename, androidIntercomIdentityHash and preferences, just as they were read from
      // that same object.
      BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.toJson(writer, customScalarAdapters,
          value.basicUserInfo)
    }
  }
}
