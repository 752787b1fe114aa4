/*
 * Runs a mutation that joins the public event with the given id as a regular participant and
 * returns the event's basic fields through EventBasicInfo. serializeVariables writes eventId, and
 * document() or id() names the operation. adapter() parses the reply into Data with a single
 * non-null Event. rootField is built on the Mutation root type. Apart from the server field it
 * calls, Core_joinPublicEvent instead of Core_joinPublicEventAsAdmin, its shape matches the admin
 * variant.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.JoinPublicEventMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.JoinPublicEventMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.selections.JoinPublicEventMutationSelections
import kotlin.Boolean
import kotlin.String
import com.dravono.apps.android.coreapi.type.Mutation as CompiledMutation

/**
 * eventId is the only input. Equality and hash code come from the data class, so two instances for
 * the same event are equal.
 */
public data class JoinPublicEventMutation(
  public val eventId: String,
) : Mutation<JoinPublicEventMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Emits eventId under the name that the document's $eventId variable expects.
    JoinPublicEventMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = JoinPublicEventMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the payload against the Mutation root type, so any cache entries are keyed under
   * mutation results.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledMutation.type
  )
  .selections(selections = JoinPublicEventMutationSelections.__root)
  .build()

  /**
   * The payload of Core_joinPublicEvent is aliased to event in the document, which is why Data
   * names it event.
   */
  @ApolloAdaptableWith(JoinPublicEventMutation_ResponseAdapter.Data::class)
  public data class Data(
    public val event: Event,
  ) : Mutation.Data

  /**
   * __typename is read alongside the fragment spread. eventBasicInfo takes its values from the
   * same JSON object, not from a nested one.
   */
  public data class Event(
    public val __typename: String,
    /**
     * Synthetic field for 'EventBasicInfo'
     */
    public val eventBasicInfo: EventBasicInfo,
  )

  public companion object {
    /**
     * The fixed identifier that id() returns; it is the same for every instance.
     */
    public const val OPERATION_ID: String =
        "2b29f288f7a9868ddeba344bd8bde8152eb012c8be0b6abb133b077417481218"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * mutation JoinPublicEventMutation($eventId: ID!) {
     *   event: Core_joinPublicEvent(eventId: $eventId) {
     *     __typename
     *     ...EventBasicInfo
     *   }
     * }
     *
     * fragment EventBasicInfo on Core_Event {
     *   _id
     *   name
     *   slug
     *   bannerUrl
     *   startDate
     *   endDate
     *   timezone
     *   type
     *   timeStatus
     * }
     * ```
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation JoinPublicEventMutation(${'$'}eventId: ID!) { event: Core_joinPublicEvent(eventId: ${'$'}eventId) { __typename ...EventBasicInfo } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }"

    public const val OPERATION_NAME: String = "JoinPublicEventMutation"
  }
}
