/*
 * Describes a query that reads, in one round trip, the ids of the caller's myBravano exhibitors,
 * the ids of events, and the current user's language. Each root field nests a private list.
 * Polymorphic fields request __typename with an inline fragment, so only Core_Event or
 * Core_SelfUser objects add their fields.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_EventUnion
import com.dravono.apps.android.coreapi.type.Core_EventsConnection
import com.dravono.apps.android.coreapi.type.Core_Exhibitor
import com.dravono.apps.android.coreapi.type.Core_ExhibitorsConnection
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.Core_Me
import com.dravono.apps.android.coreapi.type.Core_PersonInterface
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

object SettingsQuerySelections {
  /**
   * Only _id is read from each exhibitor.
   */
  private val __nodes: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "_id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  /**
   * nodes is [Core_Exhibitor!]!, so it is never null and has no null entries.
   */
  private val __myBravano: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "nodes",
          type = Core_Exhibitor.type.notNull().list().notNull()
        ).selections(__nodes)
        .build()
      )

  /**
   * This fragment body applies only to Core_Event members of the event union.
   */
  private val __onCore_Event: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "_id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  /**
   * The name carries a 1 because __nodes already exists in this object. A union member that is not
   * a Core_Event contributes only its __typename.
   */
  private val __nodes1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_Event",
          possibleTypes = listOf("Core_Event")
        ).selections(__onCore_Event)
        .build()
      )

  /**
   * Unlike the exhibitor list, this nodes list is nullable ([Core_EventUnion!]), so readers must
   * handle a missing list.
   */
  private val __events: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "nodes",
          type = Core_EventUnion.type.notNull().list()
        ).selections(__nodes1)
        .build()
      )

  /**
   * language is non-null whenever the Core_SelfUser fragment applies.
   */
  private val __onCore_SelfUser: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "language",
          type = Core_LanguageEnum.type.notNull()
        ).build()
      )

  /**
   * user is typed by the Core_PersonInterface interface. language is read only when __typename is
   * Core_SelfUser, and is otherwise absent.
   */
  private val __user: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_SelfUser",
          possibleTypes = listOf("Core_SelfUser")
        ).selections(__onCore_SelfUser)
        .build()
      )

  /**
   * The nested selection under me holds a single non-null user.
   */
  private val __language: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "user",
          type = Core_PersonInterface.type.notNull()
        ).selections(__user)
        .build()
      )

  /**
   * The me field is aliased language, so the user's language sits at language.user.language in the
   * data. myBravano is non-null, while events and language may be null.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_myBravano",
          type = Core_ExhibitorsConnection.type.notNull()
        ).alias("myBravano")
        .selections(__myBravano)
        .build(),
        CompiledField.Builder(
          name = "Core_events",
          type = Core_EventsConnection.type
        ).alias("events")
        .selections(__events)
        .build(),
        CompiledField.Builder(
          name = "me",
          type = Core_Me.type
        ).alias("language")
        .selections(__language)
        .build()
      )
}
