/*
 * Describes the community details query, which fetches one community by id or slug with three
 * short event lists and its content views. The same events field is requested three times with
 * different filters, sort orders and limits, told apart by aliases. Each list's nodes are an event
 * union, resolved through a fragment that reuses the basic event fields. The private lists are
 * built in declaration order, so each exists before a later list uses it.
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
import com.dravono.apps.android.coreapi.type.Core_Community
import com.dravono.apps.android.coreapi.type.Core_CommunityContents
import com.dravono.apps.android.coreapi.type.Core_CommunityView
import com.dravono.apps.android.coreapi.type.Core_EventUnion
import com.dravono.apps.android.coreapi.type.Core_EventsConnection
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLInt
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object CommunityDetailsQuerySelections {
  /**
   * Nodes are a union, so __typename is requested and the fragment's fields apply only to elements
   * whose type is Core_Event. Any other member of the union comes back with just its __typename.
   */
  private val __nodes: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_Event",
          possibleTypes = listOf("Core_Event")
        ).selections(EventBasicInfoSelections.__root)
        .build()
      )

  /**
   * Ongoing events: a total count plus the nodes, limited by the arguments on the ongoing field.
   */
  private val __ongoing: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "nodes",
          type = Core_EventUnion.type.notNull().list().notNull()
        ).selections(__nodes)
        .build()
      )

  /**
   * Same content as __nodes; the numbered name gives each events branch its own list.
   */
  private val __node1s: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_Event",
          possibleTypes = listOf("Core_Event")
        ).selections(EventBasicInfoSelections.__root)
        .build()
      )

  /**
   * Used by the upcoming branch, with the same shape as __ongoing apart from its node list.
   */
  private val __upcoming: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "nodes",
          type = Core_EventUnion.type.notNull().list().notNull()
        ).selections(__node1s)
        .build()
      )

  /**
   * Third copy of the node selection, used by the past branch.
   */
  private val __node2s: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_Event",
          possibleTypes = listOf("Core_Event")
        ).selections(EventBasicInfoSelections.__root)
        .build()
      )

  private val __past: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "nodes",
          type = Core_EventUnion.type.notNull().list().notNull()
        ).selections(__node2s)
        .build()
      )

  /**
   * Each community view has a non-null id, name and type, and every other field may be null. tabs
   * is a nullable list of non-null strings, so the list can be missing but never contains null.
   */
  private val __views: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "color",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "iconUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "backgroundImageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "type",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "url",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "urlDisplayType",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "sessionDisplayMode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "categoryId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "tabs",
          type = GraphQLString.type.notNull().list()
        ).build()
      )

  /**
   * views is a non-null list, yet contents itself is nullable on the community, so a community may
   * return no contents object at all.
   */
  private val __contents: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "views",
          type = Core_CommunityView.type.notNull().list().notNull()
        ).selections(__views)
        .build()
      )

  /**
   * events appears three times, under the aliases ongoing, upcoming and past. Without distinct
   * aliases the response keys would clash, since GraphQL does not allow one key with different
   * arguments. Worked values: ongoing filters timeStatus ON_GOING, sorts DESC and takes 10;
   * upcoming takes UPCOMING, sorts ASC and takes 3; past takes PAST, sorts DESC and takes 3. The
   * filter and sort values are literals written into the selection, not variables.
   */
  private val __community: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "_id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "logoUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "bannerUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "events",
          type = Core_EventsConnection.type.notNull()
        ).alias("ongoing")
        .arguments(listOf(
          CompiledArgument.Builder(Core_Community.__events_filters).value(listOf(mapOf("timeStatus" to "ON_GOING"))).build(),
          CompiledArgument.Builder(Core_Community.__events_sortOrder).value("DESC").build(),
          CompiledArgument.Builder(Core_Community.__events_first).value(10).build()
        ))
        .selections(__ongoing)
        .build(),
        CompiledField.Builder(
          name = "events",
          type = Core_EventsConnection.type.notNull()
        ).alias("upcoming")
        .arguments(listOf(
          CompiledArgument.Builder(Core_Community.__events_filters).value(listOf(mapOf("timeStatus" to "UPCOMING"))).build(),
          CompiledArgument.Builder(Core_Community.__events_sortOrder).value("ASC").build(),
          CompiledArgument.Builder(Core_Community.__events_first).value(3).build()
        ))
        .selections(__upcoming)
        .build(),
        CompiledField.Builder(
          name = "events",
          type = Core_EventsConnection.type.notNull()
        ).alias("past")
        .arguments(listOf(
          CompiledArgument.Builder(Core_Community.__events_filters).value(listOf(mapOf("timeStatus" to "PAST"))).build(),
          CompiledArgument.Builder(Core_Community.__events_sortOrder).value("DESC").build(),
          CompiledArgument.Builder(Core_Community.__events_first).value(3).build()
        ))
        .selections(__past)
        .build(),
        CompiledField.Builder(
          name = "contents",
          type = Core_CommunityContents.type
        ).selections(__contents)
        .build()
      )

  /**
   * community is nullable, so a lookup that matches nothing yields null rather than failing the
   * query. The id and slug arguments are bound to query variables of the same names.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_community",
          type = Core_Community.type
        ).alias("community")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_community__id).value(CompiledVariable("id")).build(),
          CompiledArgument.Builder(Query.__Core_community__slug).value(CompiledVariable("slug")).build()
        ))
        .selections(__community)
        .build()
      )
}
