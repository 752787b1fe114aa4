/*
 * Asks the server to export an event's agenda as an iCalendar resource and returns only a URL
 * string. The request carries two variables, the event id and a
 * Core_ExportEventAgendaAsICalendarInput object. The reply is a single scalar field, so Data has
 * no nested types.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.annotations.ApolloAdaptableWith
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.ExportEventAgendaAsICalendarQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.ExportEventAgendaAsICalendarQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.ExportEventAgendaAsICalendarQuerySelections
import com.dravono.apps.android.coreapi.type.Core_ExportEventAgendaAsICalendarInput
import kotlin.Boolean
import kotlin.String
import com.dravono.apps.android.coreapi.type.Query as CompiledQuery

/**
 * Both properties are required and have no defaults. The document declares input as non-null, so
 * it is always written into the variables.
 */
public data class ExportEventAgendaAsICalendarQuery(
  public val eventId: String,
  public val input: Core_ExportEventAgendaAsICalendarInput,
) : Query<ExportEventAgendaAsICalendarQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Serializes eventId and the input object; any custom scalars inside the input go through
    // customScalarAdapters.
    ExportEventAgendaAsICalendarQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ExportEventAgendaAsICalendarQuery_ResponseAdapter.Data.obj()

  /**
   * Although the operation exports data, it is declared as a query, so rootField is built on the
   * Query root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = CompiledQuery.type
  )
  .selections(selections = ExportEventAgendaAsICalendarQuerySelections.__root)
  .build()

  /**
   * The "calendarUrl" key comes from the alias over Core_exportEventAgendaAsICalendar. The value
   * is nullable, so a reply without errors may still carry no URL, and callers must check for null
   * before using it.
   */
  @ApolloAdaptableWith(ExportEventAgendaAsICalendarQuery_ResponseAdapter.Data::class)
  public data class Data(
    public val calendarUrl: String?,
  ) : Query.Data

  public companion object {
    /**
     * The identifier that id() returns for every instance of this query.
     */
    public const val OPERATION_ID: String =
        "8b4baa3b68c7be7099efb25b0148f80fff9b069dcc6e75309a0af06c59b2fa60"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * query ExportEventAgendaAsICalendarQuery($eventId: ID!, $input: Core_ExportEventAgendaAsICalendarInput!) {
     *   calendarUrl: Core_exportEventAgendaAsICalendar(eventId: $eventId, input: $input)
     * }
     * ```
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ExportEventAgendaAsICalendarQuery(${'$'}eventId: ID!, ${'$'}input: Core_ExportEventAgendaAsICalendarInput!) { calendarUrl: Core_exportEventAgendaAsICalendar(eventId: ${'$'}eventId, input: ${'$'}input) }"

    public const val OPERATION_NAME: String = "ExportEventAgendaAsICalendarQuery"
  }
}
