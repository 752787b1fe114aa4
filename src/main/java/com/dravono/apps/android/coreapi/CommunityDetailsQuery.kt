/*
 * Fetches one community by id or slug, both optional variables. The same request returns three
 * event lists by time status: up to ten ongoing sorted descending, three upcoming sorted
 * ascending, and three past sorted descending. Each list comes with its totalCount. Every event
 * node carries __typename plus the EventBasicInfo fragment. The community's content views come
 * back too. Because Data.community is nullable, a request may yield no community at all.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.CommunityDetailsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.CommunityDetailsQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.selections.CommunityDetailsQuerySelections
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * Both identifiers are sent as given; with both Absent the query runs with neither argument.
 */
public data class CommunityDetailsQuery(
  public val id: Optional<String?> = Optional.Absent,
  public val slug: Optional<String?> = Optional.Absent,
) : Query<CommunityDetailsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    CommunityDetailsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = CommunityDetailsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dravono.apps.android.coreapi.type.Query.type
  )
  .selections(selections = CommunityDetailsQuerySelections.__root)
  .build()

  /**
   * Nullable, so callers must handle a response without a community.
   */
  public data class Data(
    public val community: Community?,
  ) : Query.Data

  public data class Community(
    public val _id: String,
    public val name: String,
    public val slug: String,
    public val description: String?,
    public val logoUrl: String?,
    public val bannerUrl: String?,
    public val ongoing: Ongoing,
    public val upcoming: Upcoming,
    public val past: Past,
    public val contents: Contents?,
  )

  /**
   * nodes holds at most ten ongoing events while totalCount counts them all. For example, fourteen
   * ongoing events give totalCount 14 with 10 nodes.
   */
  public data class Ongoing(
    public val totalCount: Int,
    public val nodes: List<Node>,
  )

  /**
   * eventBasicInfo is filled when __typename matches the fragment's type, Core_Event, and is null
   * otherwise.
   */
  public data class Node(
    public val __typename: String,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo?,
  )

  /**
   * This list is sorted ascending, unlike the descending ongoing and past lists, and holds at most
   * three nodes.
   */
  public data class Upcoming(
    public val totalCount: Int,
    public val nodes: List<Node1>,
  )

  /**
   * Node, Node1 and Node2 hold the same fields but are separate types, one per alias. Nodes from
   * one list need mapping before code written for another list accepts them.
   */
  public data class Node1(
    public val __typename: String,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo?,
  )

  /**
   * At most three past events come back, sorted descending; totalCount may be larger.
   */
  public data class Past(
    public val totalCount: Int,
    public val nodes: List<Node2>,
  )

  public data class Node2(
    public val __typename: String,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo?,
  )

  /**
   * contents itself is nullable, so a community may come back with no views list at all.
   */
  public data class Contents(
    public val views: List<View>,
  )

  /**
   * type, urlDisplayType and sessionDisplayMode arrive as plain strings, not enums; tabs may be
   * null as a whole.
   */
  public data class View(
    public val id: String,
    public val name: String,
    public val color: String?,
    public val iconUrl: String?,
    public val backgroundImageUrl: String?,
    public val type: String,
    public val url: String?,
    public val urlDisplayType: String?,
    public val sessionDisplayMode: String?,
    public val categoryId: String?,
    public val tabs: List<String>?,
  )

  /**
   * The list sizes 10, 3 and 3, the time-status filters and the sort orders are all fixed in the
   * document, not variables. The appended EventBasicInfo fragment selects the fields read into
   * each node's eventBasicInfo.
   */
  public companion object {
    public const val OPERATION_ID: String =
        "5dd9ba9e3d2f9ab5721d2c873aa283bf6239a881f6ef7175aa1fdcc01f6a0770"

    /**
     * The minimized GraphQL document sent to the server to execute the query.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query CommunityDetailsQuery(${'$'}id: ID, ${'$'}slug: String) { community: Core_community(id: ${'$'}id, slug: ${'$'}slug) { _id name slug description logoUrl bannerUrl ongoing: events(filters: [{ timeStatus: ON_GOING }], sortOrder: DESC, first: 10) { totalCount nodes { __typename ...EventBasicInfo } } upcoming: events(filters: [{ timeStatus: UPCOMING }], sortOrder: ASC, first: 3) { totalCount nodes { __typename ...EventBasicInfo } } past: events(filters: [{ timeStatus: PAST }], sortOrder: DESC, first: 3) { totalCount nodes { __typename ...EventBasicInfo } } contents { views { id name color iconUrl backgroundImageUrl type url urlDisplayType sessionDisplayMode categoryId tabs } } } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }"

    public const val OPERATION_NAME: String = "CommunityDetailsQuery"
  }
}
