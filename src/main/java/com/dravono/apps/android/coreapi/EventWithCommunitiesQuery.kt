/*
 * In one request, fetches an event by id and the total number of communities. For the event it
 * reads the basic fields through EventBasicInfo, plus its community: the community id, the ids of
 * the community's content views and its event count. It also reads the event's own content views,
 * decoded through EventViewFragment. Data therefore joins two root fields, event and communities,
 * and both are non-null. Variables, document and parsing follow the same path as the other
 * operations, with eventId as the only variable.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.EventWithCommunitiesQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.EventWithCommunitiesQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.EventViewFragment
import com.dravono.apps.android.coreapi.selections.EventWithCommunitiesQuerySelections
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List
import com.dravono.apps.android.coreapi.type.Query as CompiledQuery

/**
 * eventId feeds only Core_event. Core_communities takes no argument, so communities.totalCount
 * does not depend on eventId.
 */
public data class EventWithCommunitiesQuery(
  public val eventId: String,
) : Query<EventWithCommunitiesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    EventWithCommunitiesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Reads both root keys, "event" and "communities", from the reply object into Data. Those keys
   * exist because the document aliases Core_event and Core_communities.
   */
  override fun adapter(): Adapter<Data> = EventWithCommunitiesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledQuery.type
  )
  .selections(selections = EventWithCommunitiesQuerySelections.__root)
  .build()

  @ApolloAdaptableWith(EventWithCommunitiesQuery_ResponseAdapter.Data::class)
  public data class Data(
    public val event: Event,
    public val communities: Communities,
  ) : Query.Data

  /**
   * Event mixes a fragment with inline selections. eventBasicInfo is read from the same JSON
   * object as community and contents, which are selected directly on the event.
   */
  public data class Event(
    public val __typename: String,
    public val community: Community,
    public val contents: Contents1,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo,
  )

  /**
   * contents is nullable here while events is not, so callers must handle a community that returns
   * no contents object. When contents is present, its views carry only their ids.
   */
  public data class Community(
    public val id: String,
    public val contents: Contents?,
    public val events: Events,
  )

  /**
   * Contents and Contents1 both model a contents { views } selection, but under different parents.
   * Contents belongs to the community and lists bare view ids; Contents1 belongs to the event and
   * lists full views. The numeric suffix keeps the two shapes apart.
   */
  public data class Contents(
    public val views: List<View>,
  )

  public data class View(
    public val id: String,
  )

  public data class Events(
    public val totalCount: Int,
  )

  public data class Contents1(
    public val views: List<View1>,
  )

  /**
   * __typename is selected on each view because EventViewFragment is spread on an interface and
   * itself spreads type-specific fragments, such as the badge, maps and redirect views. The
   * concrete type reported here decides which of those sub-fragments receive values.
   */
  public data class View1(
    public val __typename: String,
    /**
     * Synthetic field for 'EventViewFragment'
     */
    public val eventViewFragment: EventViewFragment,
  )

  /**
   * Holds only the count returned by Core_communities; no community data is fetched with it.
   */
  public data class Communities(
    public val totalCount: Int,
  )

  /**
   * The minimized document must list every fragment reached through a spread, including all those
   * that EventViewFragment spreads, because a GraphQL server rejects a document that references an
   * undefined fragment.
   */
  public companion object {
    public const val OPERATION_ID: String =
        "cfa283b382fcc3df2adb6556f8334e03b6b0953e9bd444be9f546436c3e643d4"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * query EventWithCommunitiesQuery($eventId: ID!) {
     *   event: Core_event(_id: $eventId) {
     *     __typename
     *     ...EventBasicInfo
     *     community {
     *       id
     *       contents {
     *         views {
     *           id
     *         }
     *       }
     *       events {
     *         totalCount
     *       }
     *     }
     *     contents {
     *       views {
     *         __typename
     *         ...EventViewFragment
     *       }
     *     }
     *   }
     *   communities: Core_communities {
     *     totalCount
     *   }
     * }
     *
     * fragment EventBasicInfo on Core_Event {
     *   _id
     *   name
     *   slug
     *   bannerUrl
     *   startDate
     *   endDate
     *   timezone
     *   type
     *   timeStatus
     * }
     *
     * (and EventViewFragment with the fragments it spreads, as in EventQuery)
     * ```
     */
    public val OPERATION_DOCUMENT: String
      get() = "query EventWithCommunitiesQuery(${'$'}eventId: ID!) { event: Core_event(_id: ${'$'}eventId) { __typename ...EventBasicInfo community { id contents { views { id } } events { totalCount } } contents { views { __typename ...EventViewFragment } } } communities: Core_communities { totalCount } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }  fragment EventView on Core_EventViewInterface { id name color iconUrl backgroundImageUrl group { id } }  fragment BadgeEventView on Core_EventBadgeView { __typename ...EventView badgeType badges { code url ticketType { name } } }  fragment ChatroomEventView on Core_EventChatroomView { __typename ...EventView }  fragment BravanoEventView on Core_EventExhibitorListView { __typename ...EventView }  fragment MapsProvider on Core_MapsProvider { __typename ... on Core_LanneLioMapsProvider { mapUrl } ... on Core_QuadaRixMapsProvider { apiKey venueId orientationInDegrees defaultZoomLevel maximumZoomLevel minimumZoomLevel } }  fragment PositionProvidersConfig on Core_PositioningProvider { __typename ... on Core_PelveVikPositioningProvider { appKey token secret } }  fragment MapsEventView on Core_MapsEventView { __typename ...EventView eventMapsProvider: mapsProvider { __typename ...MapsProvider } positioningProvider { __typename ...PositionProvidersConfig } }  fragment MyVisitEventView on Core_EventMyVisitView { __typename ...EventView tabs }  fragment PeopleListEventView on Core_EventPeopleListView { __typename ...EventView }  fragment ProgramEventView on Core_EventPlanningListView { __typename ...EventView displayMode }  fragment RedirectEventView on Core_EventRedirectUrlView { __typename ...EventView url viewType }  fragment ProductCategory on Core_ProductCategory { id name }  fragment ProductsEventView on Core_EventProductListView { __typename ...EventView category { __typename ... on Core_ProductCategory { __typename ...ProductCategory } } }  fragment FeedEventView on Core_EventFeedView { __typename ...EventView }  fragment GroupEventView on Core_EventGroupView { __typename ...EventView }  fragment EventViewFragment on Core_EventViewInterface { __typename ...BadgeEventView ...ChatroomEventView ...BravanoEventView ...MapsEventView ...MyVisitEventView ...PeopleListEventView ...ProgramEventView ...RedirectEventView ...ProductsEventView ...FeedEventView ...GroupEventView }"

    /**
     * Matches the operation name written after the query keyword in OPERATION_DOCUMENT.
     */
    public const val OPERATION_NAME: String = "EventWithCommunitiesQuery"
  }
}
