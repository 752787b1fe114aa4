/*
 * Writes the single variable of SetUserTermsAgreementMutation, the input object, under the key
 * input.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.SetUserTermsAgreementMutation
import com.dravono.apps.android.coreapi.type.adapter.Core_SetUserTermsAgreementInput_InputAdapter

object SetUserTermsAgreementMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: SetUserTermsAgreementMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // obj() writes the input with its own braces. The variable is required and is written on every
    // call.
    writer.name("input")
    Core_SetUserTermsAgreementInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
