/*
 * Describes the fields of the event statistics fragment as a tree of compiled selections. The
 * private lists are the sub-selections for nested objects, and __root links them to their parent
 * fields. Each list is built when this object initializes, in declaration order. The
 * supportTimeSlots branch reuses the support time slot fragment's own selection list instead of
 * repeating its four fields.
 */
package com.dravono.apps.android.coreapi.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_Community
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.Core_EventPerson
import com.dravono.apps.android.coreapi.type.Core_EventPersonAtEvent
import com.dravono.apps.android.coreapi.type.Core_EventPersonGroup
import com.dravono.apps.android.coreapi.type.Core_EventUserStatus
import com.dravono.apps.android.coreapi.type.Core_Exhibitor
import com.dravono.apps.android.coreapi.type.Core_SupportTimeSlot
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

public object EventStatsInfoSelections {
  /**
   * Declared before __root because object properties initialize top to bottom. A list referenced
   * before its own declaration would still be null when __root is built.
   */
  private val __community: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  private val __memberOnBravano: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build()
      )

  private val __groups: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build()
      )

  /**
   * memberOnBravano and groups are nullable lists with non-null elements. An absent list and an
   * empty list are both valid, but a null entry is not.
   */
  private val __withEvent: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "memberOnBravano",
          type = Core_Exhibitor.type.notNull().list()
        ).selections(__memberOnBravano)
        .build(),
        CompiledField.Builder(
          name = "groups",
          type = Core_EventPersonGroup.type.notNull().list()
        ).selections(__groups)
        .build()
      )

  /**
   * withEvent has no notNull, so its nested selection is skipped entirely when the server returns
   * null for it.
   */
  private val __eventPerson: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "withEvent",
          type = Core_EventPersonAtEvent.type
        ).selections(__withEvent)
        .build()
      )

  private val __userStatus: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "isAttending",
          type = GraphQLBoolean.type.notNull()
        ).build()
      )

  /**
   * Asks for __typename alongside a fragment on Core_SupportTimeSlot, whose only possible type is
   * that same type. Every element the server returns therefore matches and receives the fields
   * from SupportTimeSlotSelections.__root.
   */
  private val __supportTimeSlots: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_SupportTimeSlot",
          possibleTypes = listOf("Core_SupportTimeSlot")
        ).selections(SupportTimeSlotSelections.__root)
        .build()
      )

  /**
   * Three fields carry aliases: name comes back under title, startDate under beginsAt and endDate
   * under endsAt. Anything reading this response looks up those keys, not the schema names.
   * eventPerson, userStatus and organizerSupportEmail are nullable, while supportTimeSlots is a
   * non-null list of non-null slots.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "community",
          type = Core_Community.type.notNull()
        ).selections(__community)
        .build(),
        CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).alias("title")
        .build(),
        CompiledField.Builder(
          name = "startDate",
          type = Core_DateTime.type.notNull()
        ).alias("beginsAt")
        .build(),
        CompiledField.Builder(
          name = "endDate",
          type = Core_DateTime.type.notNull()
        ).alias("endsAt")
        .build(),
        CompiledField.Builder(
          name = "eventPerson",
          type = Core_EventPerson.type
        ).selections(__eventPerson)
        .build(),
        CompiledField.Builder(
          name = "userStatus",
          type = Core_EventUserStatus.type
        ).selections(__userStatus)
        .build(),
        CompiledField.Builder(
          name = "organizerSupportEmail",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "supportTimeSlots",
          type = Core_SupportTimeSlot.type.notNull().list().notNull()
        ).selections(__supportTimeSlots)
        .build()
      )
}
