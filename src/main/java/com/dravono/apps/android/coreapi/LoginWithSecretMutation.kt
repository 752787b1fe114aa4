/*
 * Logs in through a mutation that takes a key and a secret and returns an access token and a
 * refresh token. The variables adapter writes both strings, and the reply is read as Data, then
 * loginWithSecret, then authConnection. The document has no fragments, so no __typename is
 * selected. Unlike the other files, Data carries no adapter annotation.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.LoginWithSecretMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.LoginWithSecretMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.LoginWithSecretMutationSelections

/**
 * Both values are sent as non-null String variables and have no defaults.
 */
data class LoginWithSecretMutation(
  val key: String,
  val secret: String,
) : Mutation<LoginWithSecretMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = LoginWithSecretMutation_ResponseAdapter.Data.obj()

  /**
   * rootField passes its arguments positionally: the field name "data" first, then the Mutation
   * root type, followed by the selections for this mutation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Mutation.type).selections(LoginWithSecretMutationSelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    LoginWithSecretMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  data class Data(
    val loginWithSecret: LoginWithSecret,
  ) : Mutation.Data

  data class LoginWithSecret(
    val authConnection: AuthConnection,
  )

  /**
   * Both tokens are non-null strings, so a reply that parses into Data always holds both.
   */
  data class AuthConnection(
    val accessToken: String,
    val refreshToken: String,
  )

  companion object {
    const val OPERATION_ID: String = "210d828f92c3f2455c7260a9ee36a9ae23bb9532ba293b994449d75e9f55a69c"

    const val OPERATION_NAME: String = "LoginWithSecretMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation LoginWithSecretMutation(${'$'}key: String!, ${'$'}secret: String!) { loginWithSecret: Core_loginWithSecret(key: ${'$'}key, secret: ${'$'}secret) { authConnection { accessToken refreshToken } } }"
  }
}
