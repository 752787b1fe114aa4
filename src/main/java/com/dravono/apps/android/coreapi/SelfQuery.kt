/*
 * Holds a GraphQL query with no variables that asks for the signed-in account and the self user,
 * and maps the JSON reply onto the nested Data classes through SelfQuery_ResponseAdapter.
 * Core_selfUser appears under two aliases, requiredUserInfo and additionalUserInfo, so the reply
 * carries two separate keys that fill two separate types. Each alias reads its fields through an
 * inline fragment on Core_SelfUser. Because of that fragment, each onCore_SelfUser field is
 * nullable: it can be null when the returned object is not a Core_SelfUser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SelfQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.selections.SelfQuerySelections

/**
 * The signed-in user: the account (id, password flag, emails) and the self user's profile. The
 * self user is asked twice, once for its id alone and once for the rest.
 */
public class SelfQuery() : Query<SelfQuery.Data> {
  /**
   * With no variables, every instance sends the same request, so equality is by class alone and
   * hashCode agrees with it. Any two SelfQuery() instances are equal.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = SelfQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Query.type).selections(SelfQuerySelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // This operation doesn't have any variable
  }

  /**
   * The types allow Core_selfUser to be null under either alias, while authContext must always be
   * present.
   */
  public data class Data(
    public val authContext: AuthContext,
    public val requiredUserInfo: RequiredUserInfo?,
    public val additionalUserInfo: AdditionalUserInfo?,
  ) : Query.Data

  public data class AuthContext(
    public val id: String,
    public val hasPassword: Boolean,
    public val emails: List<Email>,
  )

  public data class Email(
    public val address: String,
    public val isPrimary: Boolean,
  )

  public data class RequiredUserInfo(
    public val __typename: String,
    public val onCore_SelfUser: OnCore_SelfUser?,
  )

  public data class OnCore_SelfUser(
    public val id: String,
  )

  public data class AdditionalUserInfo(
    public val __typename: String,
    public val onCore_SelfUser: OnCore_SelfUser1?,
  )

  /**
   * __typename is selected again inside the fragment, so this type carries it as well as its
   * parent AdditionalUserInfo does.
   */
  public data class OnCore_SelfUser1(
    public val __typename: String,
    public val androidIntercomIdentityHash: String,
    public val preferences: Preferences,
    public val basicUserInfo: BasicUserInfo,
  )

  public data class Preferences(
    public val hidePresenceStatus: Boolean,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "fc535e63938110fbecbe3a2a2fb4318d65376bdd18c329dc1f15d6c392ae4254"

    public const val OPERATION_NAME: String = "SelfQuery"

    /**
     * The two fragment definitions follow the operation in the same string because the query
     * spreads BasicUserInfo, and BasicUserInfo in turn spreads UserInfo. Dropping either one would
     * leave a spread the server cannot resolve.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query SelfQuery { authContext: Core_authContext { id hasPassword emails { address isPrimary } } requiredUserInfo: Core_selfUser { __typename ... on Core_SelfUser { id } } additionalUserInfo: Core_selfUser { __typename ... on Core_SelfUser { __typename androidIntercomIdentityHash preferences { hidePresenceStatus } ...BasicUserInfo } } }  fragment UserInfo on Core_UserInfo { isUser isSelf isConnected hasReceivedRequest hasSentRequest isOnline }  fragment BasicUserInfo on Core_PersonInterface { id firstName lastName jobTitle organization photoUrl photoThumbnail userInfo { __typename ...UserInfo } }"
  }
}
