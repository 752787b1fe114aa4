/*
 * Builds a GraphQL mutation that sends a key and a secret to Core_resetAndLogin and reads back an
 * access token and a refresh token. The Apollo client takes the request text from document() and
 * its variables from serializeVariables(). It then parses the reply through adapter() into Data,
 * where resetAndLogin.authConnection holds both tokens.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.ResetAndLoginMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.ResetAndLoginMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.ResetAndLoginMutationSelections

data class ResetAndLoginMutation(
  val key: String,
  val secret: String,
) : Mutation<ResetAndLoginMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = ResetAndLoginMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Mutation.type).selections(ResetAndLoginMutationSelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes key and secret as the request's variables. The adapter receives this whole object,
    // and withDefaultValues is passed through unchanged.
    ResetAndLoginMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  data class Data(
    val resetAndLogin: ResetAndLogin,
  ) : Mutation.Data

  data class ResetAndLogin(
    val authConnection: AuthConnection,
  )

  data class AuthConnection(
    val accessToken: String,
    val refreshToken: String,
  )

  companion object {
    const val OPERATION_ID: String = "0b602aab2b56a52d4b971a1747406a565bf85db61c6417c2fbe73da46ba741b8"

    const val OPERATION_NAME: String = "ResetAndLoginMutation"

    /**
     * Each ${'$'} yields a literal dollar sign, so $key and $secret reach the server as GraphQL
     * variable references instead of being filled in from this object's properties. The alias
     * resetAndLogin is the key that Data is read from.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation ResetAndLoginMutation(${'$'}key: String!, ${'$'}secret: String!) { resetAndLogin: Core_resetAndLogin(key: ${'$'}key, secret: ${'$'}secret) { authConnection { accessToken refreshToken } } }"
  }
}
