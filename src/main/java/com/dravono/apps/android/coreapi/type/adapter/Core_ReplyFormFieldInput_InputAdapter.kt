/*
 * Serializes a Core_ReplyFormFieldInput as the fields of a JSON object. Only toJson is usable,
 * because the type appears only in request variables.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_ReplyFormFieldInput
object Core_ReplyFormFieldInput_InputAdapter : Adapter<Core_ReplyFormFieldInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_ReplyFormFieldInput {
    // Reading is refused: the input object is only ever written into a request, so any attempt to
    // read it from a response throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_ReplyFormFieldInput
  ) {
    // Only name and value pairs are written here; the caller must have begun a JSON object before
    // this call and must end it afterwards. Both fields are required, so both are written on every
    // call in a fixed order.
    writer.name("fieldId")
    StringAdapter.toJson(writer, customScalarAdapters, value.fieldId)
    writer.name("reply")
    StringAdapter.toJson(writer, customScalarAdapters, value.reply)
  }
}
