/*
 * Serializes Core_SetUserTermsAgreementInput as one boolean field inside a JSON object that the
 * caller opens and closes. Reading throws because the type is used only as a request variable.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_SetUserTermsAgreementInput
object Core_SetUserTermsAgreementInput_InputAdapter : Adapter<Core_SetUserTermsAgreementInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_SetUserTermsAgreementInput {
    // Reading is not supported: the input object is only ever sent, so this method throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SetUserTermsAgreementInput
  ) {
    // hasAgreed is required, so it is written on every call with no Optional check.
    writer.name("hasAgreed")
    // BooleanAdapter writes a JSON true or false, so "hasAgreed": false is sent explicitly rather
    // than left out.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAgreed)
  }
}
