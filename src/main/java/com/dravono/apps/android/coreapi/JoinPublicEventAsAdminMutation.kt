/*
 * Runs a mutation that joins the public event with the given id as an admin and reads the returned
 * event through the EventBasicInfo fragment. Variables, document and response parsing follow the
 * same path as the queries. rootField, however, is built on the Mutation root type, so the result
 * is described as a mutation payload. The result shape matches JoinPublicEventMutation and
 * EventBasicInfoQuery, but each has its own Event class.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.JoinPublicEventAsAdminMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.JoinPublicEventAsAdminMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.selections.JoinPublicEventAsAdminMutationSelections
import kotlin.Boolean
import kotlin.String
import com.dravono.apps.android.coreapi.type.Mutation as CompiledMutation

/**
 * Holds no state besides eventId, so the instance does not record whether it has already been
 * executed; each execution sends the mutation again.
 */
public data class JoinPublicEventAsAdminMutation(
  public val eventId: String,
) : Mutation<JoinPublicEventAsAdminMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes eventId as the eventId argument expected by Core_joinPublicEventAsAdmin.
    JoinPublicEventAsAdminMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = JoinPublicEventAsAdminMutation_ResponseAdapter.Data.obj()

  /**
   * Uses the Mutation root type rather than Query, because the document starts with the mutation
   * keyword.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledMutation.type
  )
  .selections(selections = JoinPublicEventAsAdminMutationSelections.__root)
  .build()

  /**
   * The payload of Core_joinPublicEventAsAdmin is aliased to event, so the response adapter finds
   * it under the "event" key; it is declared non-null.
   */
  @ApolloAdaptableWith(JoinPublicEventAsAdminMutation_ResponseAdapter.Data::class)
  public data class Data(
    public val event: Event,
  ) : Mutation.Data

  /**
   * It has the same fields as EventBasicInfoQuery.Event but is a separate type. To hand this
   * result to code that expects the query's type, pass eventBasicInfo rather than this wrapper.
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
     * The fixed identifier that id() returns for this mutation.
     */
    public const val OPERATION_ID: String =
        "4114861d819527d9ad95db64c8a394c6faceae074d7e2eeaf6ad0edc5097ab38"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * mutation JoinPublicEventAsAdminMutation($eventId: ID!) {
     *   event: Core_joinPublicEventAsAdmin(eventId: $eventId) {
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
      get() = "mutation JoinPublicEventAsAdminMutation(${'$'}eventId: ID!) { event: Core_joinPublicEventAsAdmin(eventId: ${'$'}eventId) { __typename ...EventBasicInfo } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }"

    public const val OPERATION_NAME: String = "JoinPublicEventAsAdminMutation"
  }
}
