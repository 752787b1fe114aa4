/*
 * Describes a query with two root fields: one event by id, and the overall communities connection
 * reduced to its total count. For the event, it requests the basic event fields, a few facts about
 * its community, and its content views resolved through an interface fragment. Names with a 1
 * suffix keep the event's views and contents apart from the community's lists of the same name.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.fragment.selections.EventBasicInfoSelections
import com.dravono.apps.android.coreapi.fragment.selections.EventViewFragmentSelections
import com.dravono.apps.android.coreapi.type.Core_CommunitiesConnection
import com.dravono.apps.android.coreapi.type.Core_Community
import com.dravono.apps.android.coreapi.type.Core_CommunityContents
import com.dravono.apps.android.coreapi.type.Core_CommunityView
import com.dravono.apps.android.coreapi.type.Core_Event
import com.dravono.apps.android.coreapi.type.Core_EventContents
import com.dravono.apps.android.coreapi.type.Core_EventViewInterface
import com.dravono.apps.android.coreapi.type.Core_EventsConnection
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLInt
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object EventWithCommunitiesQuerySelections {
  /**
   * Only the id of each community view is requested here.
   */
  private val __views: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  private val __contents: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "views",
          type = Core_CommunityView.type.notNull().list().notNull()
        ).selections(__views)
        .build()
      )

  /**
   * events is requested without arguments, and only totalCount is read from it.
   */
  private val __events: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build()
      )

  /**
   * The community is non-null on the event, but its contents may be null; events is non-null.
   */
  private val __community: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "contents",
          type = Core_CommunityContents.type
        ).selections(__contents)
        .build(),
        CompiledField.Builder(
          name = "events",
          type = Core_EventsConnection.type.notNull()
        ).selections(__events)
        .build()
      )

  /**
   * views are typed by the interface Core_EventViewInterface, so the fragment lists the thirteen
   * concrete view types it applies to. A returned type that is not in possibleTypes gets only
   * __typename, so a new view type needs adding to this list.
   */
  private val __views1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_EventViewInterface",
          possibleTypes = listOf("Core_EventBadgeView", "Core_EventChatroomView", "Core_EventExhibitorListView", "Core_EventMyVisitView", "Core_EventRedirectUrlView", "Core_EventProductListView", "Core_EventMyAiRecommendationsView", "Core_EventHostedBuyersListView", "Core_EventFeedView", "Core_EventGroupView", "Core_MapsEventView", "Core_EventPeopleListView", "Core_EventPlanningListView")
        ).selections(EventViewFragmentSelections.__root)
        .build()
      )

  /**
   * A non-null list of non-null views, so an event without views returns an empty list.
   */
  private val __contents1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "views",
          type = Core_EventViewInterface.type.notNull().list().notNull()
        ).selections(__views1)
        .build()
      )

  /**
   * Combines the basic event fragment with two direct fields, community and contents. The event
   * object therefore carries both the fragment's fields and these nested selections.
   */
  private val __Core_event: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_Event",
          possibleTypes = listOf("Core_Event")
        ).selections(EventBasicInfoSelections.__root)
        .build(),
        CompiledField.Builder(
          name = "community",
          type = Core_Community.type.notNull()
        ).selections(__community)
        .build(),
        CompiledField.Builder(
          name = "contents",
          type = Core_EventContents.type.notNull()
        ).selections(__contents1)
        .build()
      )

  /**
   * Only totalCount is requested from the communities connection.
   */
  private val __Core_communities: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build()
      )

  /**
   * Both root fields are aliased, to event and communities. The second passes no arguments, so the
   * schema's argument defaults decide which communities totalCount covers.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_event",
          type = Core_Event.type.notNull()
        ).alias("event")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_event__id).value(CompiledVariable("eventId")).build()
        ))
        .selections(__Core_event)
        .build(),
        CompiledField.Builder(
          name = "Core_communities",
          type = Core_CommunitiesConnection.type.notNull()
        ).alias("communities")
        .selections(__Core_communities)
        .build()
      )
}
