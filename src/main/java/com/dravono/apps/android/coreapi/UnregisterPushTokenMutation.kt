/*
 * Sends one push token to Core_unregisterPushToken and reads back a single Boolean, exposed as
 * Data.unregisterPushToken. The field has no sub-selection, so the reply under that key is a
 * scalar rather than an object. Requests are built from document() and serializeVariables(), and
 * replies are parsed by adapter().
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.UnregisterPushTokenMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.UnregisterPushTokenMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.UnregisterPushTokenMutationSelections

data class UnregisterPushTokenMutation(val token: String) : Mutation<UnregisterPushTokenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = UnregisterPushTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Mutation.type).selections(UnregisterPushTokenMutationSelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Writes token as the only variable. The document declares it String!, so it is always part of
    // the request.
    UnregisterPushTokenMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Holds the server's Boolean result as returned; this class does not interpret true or false.
   */
  data class Data(
    val unregisterPushToken: Boolean
  ) : Mutation.Data


  companion object {
    const val OPERATION_ID: String =
        "89b38e01efb76c16214427aa2e5dd4e3cdff25418e7be0c6e9c685f8f4a7dc2d"

    const val OPERATION_NAME: String = "UnregisterPushTokenMutation"

    /**
     * The alias unregisterPushToken matches the Data property, so the reply key and the field line
     * up.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UnregisterPushTokenMutation(${'$'}token: String!) { unregisterPushToken: Core_unregisterPushToken(token: ${'$'}token) }"
  }
}
