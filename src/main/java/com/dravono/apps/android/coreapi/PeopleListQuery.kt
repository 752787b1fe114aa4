/*
 * Fetches one page of people from an event people-list view, with optional search, pagination and
 * sort and a required filter. In the same request it can fetch the view's filter definitions, the
 * caller's event person for an event, and a community id. Each of those last three is switched on
 * by a Boolean variable through @include. Because skipped fields are absent from the reply, the
 * Data properties they fill are nullable.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.PeopleListQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.PeopleListQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.PeopleListQuerySelections
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.collections.List

/**
 * Optional parameters default to Optional.Absent, which leaves the variable out of the request;
 * Optional.Present(null) sends an explicit null instead. eventId and communityId are declared ID!
 * in the document, so a string must be passed even when hasEventId or hasCommunityId is false. In
 * that case the value is still sent, but the field that reads it is skipped.
 */
public data class PeopleListQuery(
  public val viewId: String,
  public val search: Optional<String?> = Optional.Absent,
  public val pagination: Optional<Core_CursorPaginationInput?> = Optional.Absent,
  public val filter: Core_EventPeopleListViewFilterInput,
  public val includeDefaultFields: Boolean,
  public val includeSelf: Boolean,
  public val sort: Optional<Core_EventPeopleSortInput?> = Optional.Absent,
  public val eventId: String,
  public val hasEventId: Boolean,
  public val communityId: String,
  public val hasCommunityId: Boolean,
) : Query<PeopleListQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Absent Optional values are not written, and present ones, including present nulls, are.
    PeopleListQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = PeopleListQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dravono.apps.android.coreapi.type.Query.type
  )
  .selections(selections = PeopleListQuerySelections.__root)
  .build()

  /**
   * event is null whenever hasEventId is false, and community whenever hasCommunityId is false.
   * For example, hasEventId=false with hasCommunityId=true gives event == null and community
   * holding the id. view is nullable as well.
   */
  public data class Data(
    public val view: View?,
    public val event: Event?,
    public val community: Community?,
  ) : Query.Data

  public data class View(
    public val id: String,
    public val mode: Core_EventPeopleListViewModeEnum,
    public val people: People,
    public val filters: List<Filter>?,
  )

  public data class People(
    public val nodes: List<Node>,
    public val pageInfo: PageInfo,
    public val totalCount: Int,
  )

  /**
   * userId is nullable while id is not, so a listed person may have no linked user. firstName and
   * lastName are always present.
   */
  public data class Node(
    public val id: String,
    public val userId: String?,
    public val firstName: String,
    public val lastName: String,
    public val jobTitle: String?,
    public val organization: String?,
    public val photoUrl: String?,
  )

  /**
   * endCursor is nullable, so check it as well as hasNextPage before requesting the next page with
   * it.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val endCursor: String?,
  )

  public data class Filter(
    public val id: String,
    public val name: String,
    public val values: List<Value>,
  )

  public data class Value(
    public val id: String,
    public val name: String,
  )

  public data class Event(
    public val eventPerson: EventPerson?,
  )

  /**
   * Read only when hasEventId is true. The event person itself is nullable in Event, so the caller
   * may have no event person for that event.
   */
  public data class EventPerson(
    public val id: String,
    public val isVisibleOnAppSearches: Boolean,
  )

  /**
   * Only id is selected, so this object mostly shows whether the community with communityId came
   * back.
   */
  public data class Community(
    public val id: String,
  )

  public companion object {
    /**
     * The fixed identifier that id() returns; it does not vary with any variable.
     */
    public const val OPERATION_ID: String =
        "865346f6d9cce18c09282885129b1b0f82c99911aca4025443ff86300b4eda3f"

    /**
     * The minimized GraphQL document sent to the server to execute the query.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query PeopleListQuery(${'$'}viewId: ID!, ${'$'}search: String, ${'$'}pagination: Core_CursorPaginationInput, ${'$'}filter: Core_EventPeopleListViewFilterInput!, ${'$'}includeDefaultFields: Boolean!, ${'$'}includeSelf: Boolean!, ${'$'}sort: Core_EventPeopleSortInput, ${'$'}eventId: ID!, ${'$'}hasEventId: Boolean!, ${'$'}communityId: ID!, ${'$'}hasCommunityId: Boolean!) { view: Core_eventPeopleListView(_id: ${'$'}viewId) { id mode people(search: ${'$'}search, pagination: ${'$'}pagination, filter: ${'$'}filter, includeSelf: ${'$'}includeSelf, sort: ${'$'}sort) { nodes { id userId firstName lastName jobTitle organization photoUrl } pageInfo { hasNextPage endCursor } totalCount } filters @include(if: ${'$'}includeDefaultFields) { id name values { id name } } } event: Core_event(_id: ${'$'}eventId) @include(if: ${'$'}hasEventId) { eventPerson { id isVisibleOnAppSearches } } community: Core_community(id: ${'$'}communityId) @include(if: ${'$'}hasCommunityId) { id } }"

    public const val OPERATION_NAME: String = "PeopleListQuery"
  }
}
