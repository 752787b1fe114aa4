/*
 * Fetches one page of a user's contacts from Core_userContacts and parses it into Data.contacts: a
 * total count, paging info and the page's nodes. userId and the optional after cursor are written
 * by UserContactsQuery_VariablesAdapter. The page size is fixed in the document as first: 20, so
 * one reply holds at most 20 nodes. Each node carries its __typename plus the BasicUserInfo
 * fragment, whose definition and the UserInfo one it spreads travel in the same document string.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.UserContactsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.UserContactsQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.selections.UserContactsQuerySelections
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * As a data class, queries with the same userId and after are equal. after defaults to
 * Optional.Absent, meaning no cursor was given; Optional.present(null) is a different value, and
 * equals tells the two apart.
 */
public data class UserContactsQuery(
  public val userId: String,
  public val after: Optional<String?> = Optional.Absent,
) : Query<UserContactsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    UserContactsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = UserContactsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dravono.apps.android.coreapi.type.Query.type
  )
  .selections(selections = UserContactsQuerySelections.__root)
  .build()

  public data class Data(
    public val contacts: Contacts,
  ) : Query.Data

  /**
   * nodes holds at most 20 entries because of first: 20. totalCount is read separately and need
   * not match nodes.size.
   */
  public data class Contacts(
    public val totalCount: Int,
    public val pageInfo: PageInfo,
    public val nodes: List<Node>,
  )

  /**
   * The cursors are nullable, so a null endCursor has to be handled before it is used as a later
   * after value.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
    public val startCursor: String?,
    public val endCursor: String?,
  )

  public data class Node(
    public val __typename: String,
    /**
     * Synthetic field for 'BasicUserInfo'
     */
    public val basicUserInfo: BasicUserInfo,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "d5b049a5db1806fc3b6af2c739319dca6c5f3f5b0179838010f0f2baa71227f7"

    /**
     * The minimized GraphQL document sent to the server to execute the query.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query UserContactsQuery(${'$'}userId: ID!, ${'$'}after: String) { contacts: Core_userContacts(userId: ${'$'}userId, first: 20, after: ${'$'}after) { totalCount pageInfo { hasNextPage hasPreviousPage startCursor endCursor } nodes { __typename ...BasicUserInfo } } }  fragment UserInfo on Core_UserInfo { isUser isSelf isConnected hasReceivedRequest hasSentRequest isOnline }  fragment BasicUserInfo on Core_PersonInterface { id firstName lastName jobTitle organization photoUrl photoThumbnail userInfo { __typename ...UserInfo } }"

    public const val OPERATION_NAME: String = "UserContactsQuery"
  }
}
