/*
 * Selections for a mutation that joins a public event as a regular participant. They mirror the
 * admin variant: the same event fragment, a different schema field, the same alias.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.fragment.selections.EventBasicInfoSelections
import com.dravono.apps.android.coreapi.type.Core_Event
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Mutation
import kotlin.collections.List

public object JoinPublicEventMutationSelections {
  /**
   * This list must precede __root, which reads it during initialization. __typename lets the
   * fragment apply only when the object is a Core_Event.
   */
  private val __Core_joinPublicEvent: List<CompiledSelection> = listOf(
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
   * The root is non-null, so a response without the event is a parse error rather than a null
   * value. eventId comes from the operation variables.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_joinPublicEvent",
          type = Core_Event.type.notNull()
        ).alias("event")
        .arguments(listOf(
          CompiledArgument.Builder(Mutation.__Core_joinPublicEvent_eventId).value(CompiledVariable("eventId")).build()
        ))
        .selections(__Core_joinPublicEvent)
        .build()
      )
}
