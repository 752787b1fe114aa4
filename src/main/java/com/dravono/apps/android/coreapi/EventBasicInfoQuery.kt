/*
 * Fetches one event by its id and exposes its fields through the EventBasicInfo fragment. The
 * Apollo runtime first calls serializeVariables to write eventId into the request. It sends either
 * the text from document() or the identifier from id(), then decodes the JSON reply with adapter()
 * into Data, whose single Event wraps the fragment values. rootField describes the same selection
 * against the root Query type, so a normalized cache can store and read the result.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.EventBasicInfoQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.EventBasicInfoQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.selections.EventBasicInfoQuerySelections
import kotlin.Boolean
import kotlin.String
import com.dravono.apps.android.coreapi.type.Query as CompiledQuery

/**
 * As a data class, two instances with the same eventId are equal and share a hash code; eventId is
 * the only property, so it alone tells two requests apart.
 */
public data class EventBasicInfoQuery(
  public val eventId: String,
) : Query<EventBasicInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes eventId as the non-null ID variable that the document declares; the adapter reads the
    // value from this instance.
    EventBasicInfoQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = EventBasicInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledQuery.type
  )
  .selections(selections = EventBasicInfoQuerySelections.__root)
  .build()

  @ApolloAdaptableWith(EventBasicInfoQuery_ResponseAdapter.Data::class)
  public data class Data(
    public val event: Event,
  ) : Query.Data

  /**
   * The document selects __typename next to the ...EventBasicInfo spread. eventBasicInfo is filled
   * from the same JSON object as __typename, not from a nested key.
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
     * id() returns this fixed string for every instance, so it does not change with eventId.
     */
    public const val OPERATION_ID: String =
        "afd91e172959b382c2e9eb3ea91f25697e086f0451fe19148afdaab56fa69e60"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * query EventBasicInfoQuery($eventId: ID!) {
     *   event: Core_event(_id: $eventId) {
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
      get() = "query EventBasicInfoQuery(${'$'}eventId: ID!) { event: Core_event(_id: ${'$'}eventId) { __typename ...EventBasicInfo } }  fragment EventBasicInfo on Core_Event { _id name slug bannerUrl startDate endDate timezone type timeStatus }"

    public const val OPERATION_NAME: String = "EventBasicInfoQuery"
  }
}
