/*
 * Pages through communities twenty at a time. after is the only variable and is written by
 * CommunitiesQuery_VariablesAdapter. The response gives a page of nodes, totalCount and pageInfo.
 * To fetch the next page, pass pageInfo.endCursor as after while hasNextPage is true. As a data
 * class, two queries with the same after are equal.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.CommunitiesQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.CommunitiesQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.CommunitiesQuerySelections
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * Optional.Absent leaves the variable out, while Optional.Present(null) sends an explicit null.
 * Since $after is a nullable String, either way the query runs without a cursor.
 */
public data class CommunitiesQuery(
  public val after: Optional<String?> = Optional.Absent,
) : Query<CommunitiesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    CommunitiesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = CommunitiesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dravono.apps.android.coreapi.type.Query.type
  )
  .selections(selections = CommunitiesQuerySelections.__root)
  .build()

  public data class Data(
    public val communities: Communities,
  ) : Query.Data

  /**
   * nodes holds at most twenty entries, the page size fixed in the document. pageInfo tells
   * whether another page follows.
   */
  public data class Communities(
    public val nodes: List<Node>,
    public val totalCount: Int,
    public val pageInfo: PageInfo,
  )

  /**
   * _id keeps the API field's underscore; logo, banner and description may each be null.
   */
  public data class Node(
    public val _id: String,
    public val name: String,
    public val logoUrl: String?,
    public val bannerUrl: String?,
    public val description: String?,
  )

  /**
   * The endCursor of one page is the after of the next. For example, a page with hasNextPage true
   * and endCursor c leads to CommunitiesQuery(Optional.Present(c)).
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
    public val startCursor: String?,
    public val endCursor: String?,
  )

  /**
   * The page size of 20 is written into the document, not passed as a variable, so changing it
   * means editing OPERATION_DOCUMENT.
   */
  public companion object {
    public const val OPERATION_ID: String =
        "1b47a9d650529a428cfd1d03f1f753dd5a5618dd032ac5ccda3d331228bfcacd"

    /**
     * The minimized GraphQL document sent to the server to execute the query.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query CommunitiesQuery(${'$'}after: String) { communities: Core_communities(first: 20, after: ${'$'}after) { nodes { _id name logoUrl bannerUrl description } totalCount pageInfo { hasNextPage hasPreviousPage startCursor endCursor } } }"

    public const val OPERATION_NAME: String = "CommunitiesQuery"
  }
}
