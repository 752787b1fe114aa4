/*
 * Lists a community's events twenty per page. The optional variables are a filter list, a sort
 * order and the cursor after. All four are written by CommunityEventsQuery_VariablesAdapter, and
 * an Absent variable is left out of the request. The response gives totalCount, pageInfo and
 * nodes, each node carrying __typename and the EventBasicInfo fragment. To page on, pass
 * pageInfo.endCursor as after while hasNextPage is true.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.CommunityEventsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.CommunityEventsQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.selections.CommunityEventsQuerySelections
import com.dravono.apps.android.coreapi.type.Core_EventsFilterInput
import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * filters takes Core_EventsFilterInput entries, the input type behind CommunityDetailsQuery's
 * inline timeStatus filters. As a data class, two queries with the same four variables are equal.
 */
public data class CommunityEventsQuery(
  public val communityId: Optional<String?> = Optional.Absent,
  public val after: Optional<String?> = Optional.Absent,
  public val filters: Optional<List<Core_EventsFilterInput>?> = Optional.Absent,
  public val sortOrder: Optional<Core_SortOrderEnum?> = Optional.Absent,
) : Query<CommunityEventsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    CommunityEventsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = CommunityEventsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dravono.apps.android.coreapi.type.Query.type
  )
  .selections(selections = CommunityEventsQuerySelections.__root)
  .build()

  public data class Data(
    public val events: Events,
  ) : Query.Data

  /**
   * nodes holds at most twenty events while totalCount counts every match. For example, 45 matches
   * take three requests of 20, 20 and 5, the last with hasNextPage false.
   */
  public data class Events(
    public val totalCount: Int,
    public val pageInfo: PageInfo,
    public val nodes: List<Node>,
  )

  /**
   * endCursor is the after of the following request; startCursor and hasPreviousPage are read but
   * not needed for forward paging.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
    public val startCursor: String?,
    public val endCursor: String?,
  )

  /**
   * eventBasicInfo is null when __typename is not the fragment's type, Core_Event.
   */
  public data class Node(
    public val __typename: String,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo?,
  )

  /**
   * Only communityId, filters, sortOrder and after vary; the page size of 20 is fixed in
   * OPERATION_DOCUMENT.
   */
  public companion object {
    public const val OPERATION_ID: String =
        "5400b0c5170d9482a4d47b578c275e8f72fb36459c143377d1b5472235e55206"

    /**
     * The minimized GraphQL document sent to the server to execute the query.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query CommunityEventsQuery(${'$'}communityId: ID, ${'$'}after: String, ${'$'}filters: [Core_EventsFilterInput!], ${'$'}sortOrder: Core_SortOrderEnum) { events: Core_events(communityId: ${'$'}communityId, filters: ${'$'}filters, sortOrder: ${'$'}sortOrder, first: 20, after: ${'$'}after) { totalCount pageInfo { hasNextPage hasPreviousPage startCursor endCursor } nodes { __typename ...EventBasicInfo } } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }"

    public const val OPERATION_NAME: String = "CommunityEventsQuery"
  }
}
