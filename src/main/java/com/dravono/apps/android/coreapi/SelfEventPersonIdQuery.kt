package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.adapter.SelfEventPersonIdQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.SelfEventPersonIdQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.SelfEventPersonIdQuerySelections
import com.dravono.apps.android.coreapi.type.Query
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.t_2
import o8.y0_2
import s8.g_2

/**
 * eventId is sent as the non-null $eventId: ID! variable.
 */
data class SelfEventPersonIdQuery(
  val eventId: String,
) : y0_2<SelfEventPersonIdQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): t_2 = t_2.a_2("data",Query.type).e(
      SelfEventPersonIdQuerySelections.__root).c()

  override fun adapter(): a_2<Data> = b_2.d(SelfEventPersonIdQuery_ResponseAdapter.Data, false, 1, null)

  override fun serializeVariables(
    writer: g_2,
    customScalarAdapters: c0_2,
    withDefaultValues: Boolean,
  ): Unit = SelfEventPersonIdQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)

  data class Data(
    val event: Event,
  ) : y0_2.a_2

  /**
   * eventPerson may be null, so a response can carry an event with no person id.
   */
  data class Event(
    val eventPerson: EventPerson?,
  )

  data class EventPerson(
    val id: String,
  )

  companion object {
    /**
     * Kept in step with OPERATION_DOCUMENT; changing the query text without regenerating this id
     * leaves the two out of step.
     */
    const val OPERATION_ID: String =
        "2a5e61eaa46b5ce6534ab53da91be41dd458b0f5fc1f17ac8fd8efc3a60796eb"

    const val OPERATION_NAME: String = "SelfEventPersonIdQuery"

    val OPERATION_DOCUMENT: String
      get() =
        "query SelfEventPersonIdQuery(\$eventId: ID!) { event: Core_event(_id: \$eventId) { eventPerson { id } } }"
  }
}
