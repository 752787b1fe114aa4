/*
 * Builds a GraphQL mutation that passes one Core_SetUserTermsAgreementInput object to
 * Core_setUserTermsAgreement and reads back the id of the returned user. The client builds the
 * request from document() and serializeVariables(). The reply is parsed by adapter() into
 * Data.setUserTermsAgreement.user.id.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SetUserTermsAgreementMutation_ResponseAdapter
import com.dravono.apps.android.coreapi.adapter.SetUserTermsAgreementMutation_VariablesAdapter
import com.dravono.apps.android.coreapi.selections.SetUserTermsAgreementMutationSelections
import com.dravono.apps.android.coreapi.type.Core_SetUserTermsAgreementInput

/**
 * As a data class, equality and hashCode come from input, so two mutations built with equal inputs
 * are equal.
 */
data class SetUserTermsAgreementMutation(
  val input: Core_SetUserTermsAgreementInput,
) : Mutation<SetUserTermsAgreementMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = SetUserTermsAgreementMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Mutation.type).selections(SetUserTermsAgreementMutationSelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes input as the single variable named in the document. How its fields become JSON is
    // decided by SetUserTermsAgreementMutation_VariablesAdapter.
    SetUserTermsAgreementMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  data class Data(
    val setUserTermsAgreement: SetUserTermsAgreement,
  ) : Mutation.Data

  data class SetUserTermsAgreement(
    val user: User,
  )

  data class User(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "5d1f0bde0b1a0c3f2e0f9c6c3d0c2f4f8b7e2a1d9c6b5a4e3f2d1c0b9a8f7e6d"

    const val OPERATION_NAME: String = "SetUserTermsAgreementMutation"

    /**
     * The variable is declared non-null (Core_SetUserTermsAgreementInput!), which matches the
     * non-nullable input property. The alias setUserTermsAgreement is the key that Data is read
     * from.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetUserTermsAgreementMutation(${'$'}input: Core_SetUserTermsAgreementInput!) { setUserTermsAgreement: Core_setUserTermsAgreement(input: ${'$'}input) { user { id } } }"
  }
}
