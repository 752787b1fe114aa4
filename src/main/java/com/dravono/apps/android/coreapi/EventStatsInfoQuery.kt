/*
 * Fetches one event by id through the EventStatsInfo fragment. The fragment covers the event's
 * community id, its slug, its renamed name and dates, the event person with its memberOnBravano
 * entry and groups, the user's attendance status, the organizer support email and the support time
 * slots. The runtime takes the same path as the other operations: serializeVariables writes
 * eventId, document() or id() identifies the operation, and adapter() turns the reply into Data.
 * The nested SupportTimeSlot spread means the document must carry both fragment definitions.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.EventStatsInfoQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.EventStatsInfoQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventStatsInfo
import com.dravono.apps.android.coreapi.selections.EventStatsInfoQuerySelections
import kotlin.Boolean
import kotlin.String
import com.dravono.apps.android.coreapi.type.Query as CompiledQuery

/**
 * Only eventId varies between instances; the document, name and id come from the companion and are
 * the same for all.
 */
public data class EventStatsInfoQuery(
  public val eventId: String,
) : Query<EventStatsInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this instance to the variables adapter, which emits eventId under the name used in
    // the document.
    EventStatsInfoQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads a whole JSON object. The "event" key it expects
   * exists only because the document aliases Core_event to event.
   */
  override fun adapter(): Adapter<Data> = EventStatsInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledQuery.type
  )
  .selections(selections = EventStatsInfoQuerySelections.__root)
  .build()

  @ApolloAdaptableWith(EventStatsInfoQuery_ResponseAdapter.Data::class)
  public data class Data(
    public val event: Event,
  ) : Query.Data

  /**
   * The fragment renames fields in the request (title: name, beginsAt: startDate, endsAt:
   * endDate). The EventStatsInfo adapter therefore reads the alias keys from the JSON, not the
   * schema field names.
   */
  public data class Event(
    public val __typename: String,
    /**
     * Synthetic field for 'EventStatsInfo'
     */
    public val eventStatsInfo: EventStatsInfo,
  )

  public companion object {
    /**
     * The identifier that id() reports; it is fixed at this value and does not depend on eventId.
     */
    public const val OPERATION_ID: String =
        "e5f01d4b4e639dbd484f53d457470f3e0e31fdac7859e43bb7f5ba6bde3ea910"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * query EventStatsInfoQuery($eventId: ID!) {
     *   event: Core_event(_id: $eventId) {
     *     __typename
     *     ...EventStatsInfo
     *   }
     * }
     *
     * fragment SupportTimeSlot on Core_SupportTimeSlot {
     *   id
     *   isOnline
     *   startDate
     *   endDate
     * }
     *
     * fragment EventStatsInfo on Core_Event {
     *   id
     *   community {
     *     id
     *   }
     *   slug
     *   title: name
     *   beginsAt: startDate
     *   endsAt: endDate
     *   eventPerson {
     *     id
     *     withEvent {
     *       memberOnBravano {
     *         id
     *         name
     *       }
     *       groups {
     *         id
     *         name
     *       }
     *     }
     *   }
     *   userStatus {
     *     isAttending
     *   }
     *   organizerSupportEmail
     *   supportTimeSlots {
     *     __typename
     *     ...SupportTimeSlot
     *   }
     * }
     * ```
     */
    public val OPERATION_DOCUMENT: String
      get() = "query EventStatsInfoQuery(${'$'}eventId: ID!) { event: Core_event(_id: ${'$'}eventId) { __typename ...EventStatsInfo } }  fragment SupportTimeSlot on Core_SupportTimeSlot { id isOnline startDate endDate }  fragment EventStatsInfo on Core_Event { id community { id } slug title: name beginsAt: startDate endsAt: endDate eventPerson { id withEvent { memberOnBravano { id name } groups { id name } } } userStatus { isAttending } organizerSupportEmail supportTimeSlots { __typename ...SupportTimeSlot } }"

    public const val OPERATION_NAME: String = "EventStatsInfoQuery"
  }
}
