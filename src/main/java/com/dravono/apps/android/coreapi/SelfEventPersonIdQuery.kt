/*
 * Defines a GraphQL query that takes an event ID and fetches the ID of that event's person. The
 * query supplies its operation ID, name and text, and hands response parsing and variable writing
 * to the generated adapters, which build Data, then Event, then an optional EventPerson.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SelfEventPersonIdQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.SelfEventPersonIdQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.SelfEventPersonIdQuerySelections
data class SelfEventPersonIdQuery(
  val eventId: String,
) : Query<SelfEventPersonIdQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The response root is a field named data of the schema's Query type, with its selection tree
   * taken from SelfEventPersonIdQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.dravono.apps.android.coreapi.type.Query.type).selections(SelfEventPersonIdQuerySelections.__root).build()

  override fun adapter(): Adapter<Data> = SelfEventPersonIdQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit = SelfEventPersonIdQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  data class Data(
    val event: Event,
  ) : Query.Data

  data class Event(
    val eventPerson: EventPerson?,
  )

  data class EventPerson(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "2a5e61eaa46b5ce6534ab53da91be41dd458b0f5fc1f17ac8fd8efc3a60796eb"

    const val OPERATION_NAME: String = "SelfEventPersonIdQuery"

    val OPERATION_DOCUMENT: String
      get() =
        "query SelfEventPersonIdQuery(\$eventId: ID!) { event: Core_event(_id: \$eventId) { eventPerson { id } } }"
  }
}
