package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.SelfQuery
import com.dravono.apps.android.coreapi.fragment.BasicUserInfoImpl_ResponseAdapter
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.n_2
import s8.f_2
import s8.g_2

public object SelfQuery_ResponseAdapter {
  /**
   * Both keys are checked only after the loop, so an email lacking "address" or "isPrimary" is
   * passed to o8.f_2.a with the missing key's name.
   */
  public object Email : a_2<SelfQuery.Email> {
    public val RESPONSE_NAMES: List<String> = listOf("address", "isPrimary")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.Email {
      var address: String? = null
      var isPrimary: Boolean? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> address = b_2.a.fromJson(reader, customScalarAdapters)
          1 -> isPrimary = b_2.f.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (address == null) o8.f_2.a(reader, "address")
      if (isPrimary == null) o8.f_2.a(reader, "isPrimary")

      return SelfQuery.Email(
        address = address,
        isPrimary = isPrimary
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.Email,
    ) {
      writer.c("address")
      b_2.a.toJson(writer, customScalarAdapters, value.address)
      writer.c("isPrimary")
      b_2.f.toJson(writer, customScalarAdapters, value.isPrimary)
    }
  }

  public object AuthContext : a_2<SelfQuery.AuthContext> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "hasPassword", "emails")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.AuthContext {
      var id: String? = null
      var hasPassword: Boolean? = null
      var emails: List<SelfQuery.Email>? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> id = b_2.a.fromJson(reader, customScalarAdapters)
          1 -> hasPassword = b_2.f.fromJson(reader, customScalarAdapters)
          // Every element of "emails" goes through the Email adapter above, so both of its
          // required keys apply to each element, while the list itself is also required.
          2 -> emails = b_2.a(b_2.c(Email, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (id == null) o8.f_2.a(reader, "id")
      if (hasPassword == null) o8.f_2.a(reader, "hasPassword")
      if (emails == null) o8.f_2.a(reader, "emails")

      return SelfQuery.AuthContext(
        id = id,
        hasPassword = hasPassword,
        emails = emails
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.AuthContext,
    ) {
      writer.c("id")
      b_2.a.toJson(writer, customScalarAdapters, value.id)
      writer.c("hasPassword")
      b_2.f.toJson(writer, customScalarAdapters, value.hasPassword)
      writer.c("emails")
      b_2.a(b_2.c(Email, false)).toJson(writer,
          customScalarAdapters, value.emails)
    }
  }

  public object Preferences : a_2<SelfQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf("hidePresenceStatus")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.Preferences {
      var hidePresenceStatus: Boolean? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> hidePresenceStatus = b_2.f.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (hidePresenceStatus == null) o8.f_2.a(reader, "hidePresenceStatus")

      return SelfQuery.Preferences(
        hidePresenceStatus = hidePresenceStatus
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.Preferences,
    ) {
      writer.c("hidePresenceStatus")
      b_2.f.toJson(writer, customScalarAdapters, value.hidePresenceStatus)
    }
  }

  public object OnCore_SelfUser : a_2<SelfQuery.OnCore_SelfUser> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.OnCore_SelfUser {
      var id: String? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> id = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (id == null) o8.f_2.a(reader, "id")

      return SelfQuery.OnCore_SelfUser(
        id = id
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.OnCore_SelfUser,
    ) {
      writer.c("id")
      b_2.a.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Pairs with OnCore_SelfUser1, the variant carrying preferences and the BasicUserInfo fragment;
   * swapping it for OnCore_SelfUser would not compile because the result classes differ.
   */
  public object AdditionalUserInfo : a_2<SelfQuery.AdditionalUserInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.AdditionalUserInfo {
      var __typename: String? = null
      var onCore_SelfUser: SelfQuery.OnCore_SelfUser1? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename the type check below cannot run, so this throws instead of returning an
      // object with no type.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Read the type-specific fields again from the start of the same object
      if (n_2.b(n_2.f("Core_SelfUser"),
          customScalarAdapters.c, __typename, customScalarAdapters.d, null))  {
        reader.B()
        onCore_SelfUser = OnCore_SelfUser1.fromJson(reader, customScalarAdapters)
      }

      // When the type check fails, onCore_SelfUser stays null and only __typename is kept.
      return SelfQuery.AdditionalUserInfo(
        __typename = __typename,
        onCore_SelfUser = onCore_SelfUser
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.AdditionalUserInfo,
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)
      // The type-specific fields get no key of their own, so they land in the same object right
      // after __typename, matching how fromJson reads them back from that object.
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser1.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  /**
   * Pairs with OnCore_SelfUser, which holds only "id", not the richer OnCore_SelfUser1 used by
   * AdditionalUserInfo.
   */
  public object RequiredUserInfo : a_2<SelfQuery.RequiredUserInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.RequiredUserInfo {
      var __typename: String? = null
      var onCore_SelfUser: SelfQuery.OnCore_SelfUser? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename the type check below cannot run, so this throws instead of returning an
      // object with no type.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Read the type-specific fields again from the start of the same object
      if (n_2.b(n_2.f("Core_SelfUser"),
          customScalarAdapters.c, __typename, customScalarAdapters.d, null))  {
        reader.B()
        onCore_SelfUser = OnCore_SelfUser.fromJson(reader, customScalarAdapters)
      }

      return SelfQuery.RequiredUserInfo(
        __typename = __typename,
        onCore_SelfUser = onCore_SelfUser
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.RequiredUserInfo,
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onCore_SelfUser != null) {
        OnCore_SelfUser.toJson(writer, customScalarAdapters, value.onCore_SelfUser)
      }
    }
  }

  /**
   * Of the three top-level keys only authContext is required; either user-info object may be
   * absent and stay null.
   */
  public object Data : a_2<SelfQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("authContext", "requiredUserInfo",
        "additionalUserInfo")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.Data {
      var authContext: SelfQuery.AuthContext? = null
      var requiredUserInfo: SelfQuery.RequiredUserInfo? = null
      var additionalUserInfo: SelfQuery.AdditionalUserInfo? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> authContext = b_2.c(AuthContext, false).fromJson(reader, customScalarAdapters)
          1 -> requiredUserInfo = b_2.b(b_2.c(RequiredUserInfo, true)).fromJson(reader, customScalarAdapters)
          2 -> additionalUserInfo =
              b_2.b(b_2.c(AdditionalUserInfo, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (authContext == null) o8.f_2.a(reader, "authContext")

      return SelfQuery.Data(
        authContext = authContext,
        requiredUserInfo = requiredUserInfo,
        additionalUserInfo = additionalUserInfo
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.Data,
    ) {
      writer.c("authContext")
      b_2.c(AuthContext, false).toJson(writer, customScalarAdapters, value.authContext)
      // Unlike the mutation variables, these keys are written even when the value is null.
      writer.c("requiredUserInfo")
      b_2.b(b_2.c(RequiredUserInfo, true)).toJson(writer,
          customScalarAdapters, value.requiredUserInfo)
      writer.c("additionalUserInfo")
      b_2.b(b_2.c(AdditionalUserInfo, true)).toJson(writer,
          customScalarAdapters, value.additionalUserInfo)
    }
  }

  /**
   * Reads one object in two passes: first its own three keys, then, from the start again, the
   * BasicUserInfo fragment, so all four results come from the same JSON object.
   */
  public object OnCore_SelfUser1 : a_2<SelfQuery.OnCore_SelfUser1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "androidIntercomIdentityHash",
        "preferences")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfQuery.OnCore_SelfUser1 {
      var __typename: String? = null
      var androidIntercomIdentityHash: String? = null
      var preferences: SelfQuery.Preferences? = null

      while (true) {
        // The branch numbers follow the list order: 0 is "__typename", 1 is
        // "androidIntercomIdentityHash", 2 is "preferences".
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.fromJson(reader, customScalarAdapters)
          1 -> androidIntercomIdentityHash = b_2.a.fromJson(reader, customScalarAdapters)
          2 -> preferences = b_2.c(Preferences, false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment fields again from the start of the same object
      reader.B()
      val basicUserInfo = BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.fromJson(reader,
          customScalarAdapters)
      // These checks run after the fragment pass, so BasicUserInfo is read even when one of this
      // object's own required keys is missing.
      if (__typename == null) o8.f_2.a(reader, "__typename")
      if (androidIntercomIdentityHash == null) o8.f_2.a(reader, "androidIntercomIdentityHash")
      if (preferences == null) o8.f_2.a(reader, "preferences")

      return SelfQuery.OnCore_SelfUser1(
        __typename = __typename,
        androidIntercomIdentityHash = androidIntercomIdentityHash,
        preferences = preferences,
        basicUserInfo = basicUserInfo
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfQuery.OnCore_SelfUser1,
    ) {
      writer.c("__typename")
      b_2.a.toJson(writer, customScalarAdapters, value.__typename)
      writer.c("androidIntercomIdentityHash")
      b_2.a.toJson(writer, customScalarAdapters,
          value.androidIntercomIdentityHash)
      writer.c("preferences")
      b_2.c(Preferences, false).toJson(writer, customScalarAdapters, value.preferences)
      // The fragment's fields follow "preferences" with no key, flattening them into this object
      // so a second pass over the same object can read them back.
      BasicUserInfoImpl_ResponseAdapter.BasicUserInfo.toJson(writer, customScalarAdapters,
          value.basicUserInfo)
    }
  }
}
