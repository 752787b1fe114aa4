/*
 * Defines a GraphQL query for the Apollo client that sends one required search string and reads
 * back a list of tag values. The client writes the search variable through serializeVariables,
 * sends the document text, and parses the reply with the response adapter into Data. In Data, tags
 * may be null, its nodes list may be null, and any entry in that list may also be null, so callers
 * must check each level. rootField links the selection set to the schema's Query type.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.UserTagsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.UserTagsQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.UserTagsQuerySelections
import com.apollographql.apollo.api.Query
data class UserTagsQuery(
  val search: String
) : Query<UserTagsQuery.Data> {
  /**
   * The id and the name come from the companion constants, so every instance reports the same
   * values whatever its search string.
   */
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = UserTagsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Query.type).selections(UserTagsQuerySelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    UserTagsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  data class Data(
    val tags: Tags?
  ) : Query.Data

  data class Tags(
    val nodes: List<Node?>?
  )

  data class Node(
    val value: String
  )

  companion object {
    const val OPERATION_ID: String =
        "c5a613b9e44657f2e54a236fd6fe5f249b414aa99dd4110e69f4e5be44da7673"

    const val OPERATION_NAME: String = "UserTagsQuery"

    /**
     * ${'$'} yields a literal dollar sign, so $search stays a GraphQL variable and is not read as
     * a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query UserTagsQuery(${'$'}search: String!) { tags: Core_userTags(search: ${'$'}search) { nodes { value } } }"
  }
}
