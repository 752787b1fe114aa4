/*
 * Serializes a Core_AddReplyToFormInput into the members of a JSON object for a request, and
 * refuses to read one back. toJson writes formId first and replies last, both unconditionally,
 * with connectionId and ignoreDeleted between them only when wrapped in Optional.Present. Each
 * reply goes to Core_ReplyFormFieldInput_InputAdapter through obj() and list(), and those wrappers
 * write the nested objects and the enclosing array.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_AddReplyToFormInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_AddReplyToFormInput_InputAdapter : Adapter<Core_AddReplyToFormInput> {
  /**
   * Every call throws IllegalStateException, so a response that tries to decode into this type
   * fails at once.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_AddReplyToFormInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_AddReplyToFormInput,
  ) {
    writer.name("formId")
    // formId is a non-null String with no Optional check, so every serialized input carries it.
    StringAdapter.toJson(writer, customScalarAdapters, value.formId)
    // connectionId is emitted only when it is a Optional.Present. Otherwise neither its name nor any value
    // is written.
    if(value.connectionId is Optional.Present) {
      writer.name("connectionId")
      // present() unwraps the Present and nullable() lets it hold null, so Present(null) writes
      // "connectionId": null instead of failing.
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters,
          (value.connectionId as Optional.Present<kotlin.String?>))
    }
    if(value.ignoreDeleted is Optional.Present) {
      writer.name("ignoreDeleted")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          (value.ignoreDeleted as Optional.Present<kotlin.Boolean?>))
    }
    writer.name("replies")
    // replies has no Optional wrapper and is always written; an empty list gives "replies": [],
    // and obj() opens and closes each element's object.
    Core_ReplyFormFieldInput_InputAdapter.obj().list().toJson(writer,
        customScalarAdapters, value.replies)
  }
}
