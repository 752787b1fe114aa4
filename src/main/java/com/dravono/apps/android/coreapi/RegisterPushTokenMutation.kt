/*
 * Registers a device push token for a package name through a mutation whose result is a single
 * Boolean. serializeVariables writes both strings, document() or id() names the operation, and
 * adapter() reads the Boolean into Data. rootField is built on the Mutation root type.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.RegisterPushTokenMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.RegisterPushTokenMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.RegisterPushTokenMutationSelections

/**
 * Both constructor values are required and are sent as non-null String variables.
 */
data class RegisterPushTokenMutation(val token: String, val packageName: String) : Mutation<RegisterPushTokenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = RegisterPushTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Mutation.type).selections(RegisterPushTokenMutationSelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    RegisterPushTokenMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * registerPushToken is a non-null scalar with no sub-selection, so Data has no nested types.
   */
  data class Data(
    val registerPushToken: Boolean
  ) : Mutation.Data


  /**
   * The document writes ${'$'} because a bare $ inside a Kotlin string starts a template; the
   * server receives a plain $token and $packageName.
   */
  companion object {
    const val OPERATION_ID: String =
        "048de8475eeb0308340477ce1f22cdeb6282a1340e9986ad1e0cb215482b482c"

    const val OPERATION_NAME: String = "RegisterPushTokenMutation"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation RegisterPushTokenMutation(${'$'}token: String!, ${'$'}packageName: String!) { registerPushToken: Core_registerPushToken(token: ${'$'}token, packageName: ${'$'}packageName) }"
  }
}
