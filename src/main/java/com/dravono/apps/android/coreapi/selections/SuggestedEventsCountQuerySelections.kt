/*
 * Describes a query that counts events through Core_events, asking only for totalCount.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_EventsConnection
import com.dravono.apps.android.coreapi.type.GraphQLInt
import kotlin.collections.List

object SuggestedEventsCountQuerySelections {

  /**
   * totalCount is a non-null Int, so the count is always present when the connection is.
   */
  private val __suggestedEvents: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build()
      )

  /**
   * Core_events is called with no arguments here, read under the alias suggestedEvents and typed
   * non-null.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_events",
          type = Core_EventsConnection.type.notNull()
        ).alias("suggestedEvents")
        .selections(__suggestedEvents)
        .build()
      )
}
