/*
 * Asks Core_events only for totalCount, under the alias suggestedEvents, and parses the reply into
 * Data.suggestedEvents.totalCount. The query takes no variables, so serializeVariables writes
 * nothing and every instance sends the same request.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SuggestedEventsCountQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.selections.SuggestedEventsCountQuerySelections

class SuggestedEventsCountQuery() : Query<SuggestedEventsCountQuery.Data> {
  /**
   * Without properties, equality is by class: any two instances are equal and share one hashCode.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = SuggestedEventsCountQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Query.type).selections(SuggestedEventsCountQuerySelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // No variables
  }

  data class Data(
    val suggestedEvents: SuggestedEvents
  ) : Query.Data

  /**
   * This is the only field selected from Core_events. No event nodes are requested, so nothing
   * else about the events is available from this query.
   */
  data class SuggestedEvents(
      val totalCount: Int
  )

  companion object {
    const val OPERATION_ID: String =
        "41674e15cbbba5ac781ff7e24caf98fb1f1fcbd82e3fc5bde4381e17611c944a"

    const val OPERATION_NAME: String = "SuggestedEventsCountQuery"

    /**
     * The alias suggestedEvents is the key the reply is read under, matching the Data property
     * name.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query SuggestedEventsCountQuery { suggestedEvents: Core_events { totalCount } }"
  }
}
