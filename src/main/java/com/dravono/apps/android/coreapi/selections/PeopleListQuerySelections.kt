/*
 * Describes a query that loads one people list view with a page of matching people, optionally
 * that view's filters, and, when flagged, the caller's event person and a community id. Lists are
 * built bottom-up: person and paging fields feed the people connection, filter values feed
 * filters, and both feed the view that the root reads. Three boolean variables gate parts of the
 * response, so one operation serves calls with or without an event or community. Each nested list
 * must be declared before the list using it, because object properties initialize top to bottom.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledCondition
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_Community
import com.dravono.apps.android.coreapi.type.Core_Event
import com.dravono.apps.android.coreapi.type.Core_EventPeopleConnection
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListFilter
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListFilterValue
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListView
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventPerson
import com.dravono.apps.android.coreapi.type.Core_PageInfo
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLInt
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object PeopleListQuerySelections {
  /**
   * Only id, firstName and lastName are non-null. A person lacking a user id, job title,
   * organization or photo URL still parses, with nulls in those fields.
   */
  private val __nodes: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "userId", type = GraphQLID.type).build(),
        CompiledField.Builder(name = "firstName", type = GraphQLString.type.notNull()).build(),
        CompiledField.Builder(name = "lastName", type = GraphQLString.type.notNull()).build(),
        CompiledField.Builder(name = "jobTitle", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "organization", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "photoUrl", type = GraphQLString.type).build()
      )

  /**
   * hasNextPage is always present, but endCursor is nullable, so code that requests a following
   * page must handle a missing cursor.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "hasNextPage", type = GraphQLBoolean.type.notNull()).build(),
        CompiledField.Builder(name = "endCursor", type = GraphQLString.type).build()
      )

  /**
   * nodes is typed [Core_EventPerson!]!: the list itself is never null and holds no null entries,
   * though it may be empty. totalCount is a non-null Int read alongside the page.
   */
  private val __people: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "nodes",
          type = Core_EventPerson.type.notNull().list().notNull()
        ).selections(__nodes)
        .build(),
        CompiledField.Builder(
          name = "pageInfo",
          type = Core_PageInfo.type.notNull()
        ).selections(__pageInfo)
        .build(),
        CompiledField.Builder(name = "totalCount", type = GraphQLInt.type.notNull()).build()
      )

  /**
   * Each filter value exposes a non-null id and name.
   */
  private val __values: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "name", type = GraphQLString.type.notNull()).build()
      )

  /**
   * Each filter lists its values as a non-null list of non-null entries, selected through __values
   * above.
   */
  private val __filters: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "name", type = GraphQLString.type.notNull()).build(),
        CompiledField.Builder(
          name = "values",
          type = Core_EventPeopleListFilterValue.type.notNull().list().notNull()
        ).selections(__values)
        .build()
      )

  private val __view: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "mode", type = Core_EventPeopleListViewModeEnum.type.notNull()).build(),
        CompiledField.Builder(
          name = "people",
          type = Core_EventPeopleConnection.type.notNull()
        ).arguments(listOf(
          CompiledArgument.Builder(Core_EventPeopleListView.__people_search).value(CompiledVariable("search")).build(),
          CompiledArgument.Builder(Core_EventPeopleListView.__people_pagination).value(CompiledVariable("pagination")).build(),
          CompiledArgument.Builder(Core_EventPeopleListView.__people_filter).value(CompiledVariable("filter")).build(),
          CompiledArgument.Builder(Core_EventPeopleListView.__people_includeSelf).value(CompiledVariable("includeSelf")).build(),
          CompiledArgument.Builder(Core_EventPeopleListView.__people_sort).value(CompiledVariable("sort")).build()
        ))
        .selections(__people)
        .build(),
        CompiledField.Builder(
          name = "filters",
          type = Core_EventPeopleListFilter.type.notNull().list()
        ).condition(listOf(CompiledCondition("includeDefaultFields", false)))
        .selections(__filters)
        .build()
      )

  /**
   * The caller's own event person: its id and whether it is visible on app searches.
   */
  private val __eventPerson: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build(),
        CompiledField.Builder(name = "isVisibleOnAppSearches", type = GraphQLBoolean.type.notNull()).build()
      )

  /**
   * eventPerson is nullable, so the event can come back without one.
   */
  private val __event: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "eventPerson",
          type = Core_EventPerson.type
        ).selections(__eventPerson)
        .build()
      )

  /**
   * Only the community id is requested.
   */
  private val __community: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build()
      )

  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_eventPeopleListView",
          type = Core_EventPeopleListView.type
        ).alias("view")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_eventPeopleListView___id).value(CompiledVariable("viewId")).build()
        ))
        .selections(__view)
        .build(),
        CompiledField.Builder(
          name = "Core_event",
          type = Core_Event.type
        ).alias("event")
        .condition(listOf(CompiledCondition("hasEventId", false)))
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_event___id).value(CompiledVariable("eventId")).build()
        ))
        .selections(__event)
        .build(),
        CompiledField.Builder(
          name = "Core_community",
          type = Core_Community.type
        ).alias("community")
        .condition(listOf(CompiledCondition("hasCommunityId", false)))
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_community__id).value(CompiledVariable("communityId")).build()
        ))
        .selections(__community)
        .build()
      )
}
