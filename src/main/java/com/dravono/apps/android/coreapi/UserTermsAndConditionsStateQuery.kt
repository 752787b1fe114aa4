/*
 * Defines a GraphQL query for the Apollo client that fetches when a user, looked up by id, agreed
 * to the terms and conditions. serializeVariables writes the id variable, the document text is
 * sent, and the response adapter builds Data from the reply. The user field can resolve to more
 * than one type. The inline fragment selects termsAgreedOn only for Core_SelfUser, so that value
 * sits in the nullable onCore_SelfUser. Callers therefore need user, then onCore_SelfUser, then
 * termsAgreedOn to be non-null before they have a date.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.UserTermsAndConditionsStateQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.UserTermsAndConditionsStateQuery_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.UserTermsAndConditionsStateQuerySelections
import com.apollographql.apollo.api.Query
import java.time.ZonedDateTime

data class UserTermsAndConditionsStateQuery(
  val id: String
) : Query<UserTermsAndConditionsStateQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> =
      UserTermsAndConditionsStateQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Query.type).selections(UserTermsAndConditionsStateQuerySelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    UserTermsAndConditionsStateQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  data class Data(
    val user: User?
  ) : Query.Data

  /**
   * __typename is always selected so the returned type can be matched against the fragment
   * condition.
   */
  data class User(
    val __typename: String,
    val onCore_SelfUser: OnCore_SelfUser?
  )

  /**
   * termsAgreedOn is typed ZonedDateTime, so it is read through the custom scalar adapters given
   * to the client. It is null whenever the server sends no value.
   */
  data class OnCore_SelfUser(
    val termsAgreedOn: ZonedDateTime?
  )

  companion object {
    const val OPERATION_ID: String =
        "6c598943f1bc39cdc13719d52a9dad895c9c26d842f19600da2e469108249f35"

    const val OPERATION_NAME: String = "UserTermsAndConditionsStateQuery"

    /**
     * The server field takes the id as _id, and its result is aliased to user so that it matches
     * Data.user.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query UserTermsAndConditionsStateQuery(${'$'}id: ID!) { user: Core_user(_id: ${'$'}id) { __typename ... on Core_SelfUser { termsAgreedOn } } }"
  }
}
