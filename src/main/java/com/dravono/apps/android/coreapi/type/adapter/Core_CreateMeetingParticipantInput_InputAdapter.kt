/*
 * Writes a Core_CreateMeetingParticipantInput as JSON object members, with id first and message
 * after it only when present, and throws on any read attempt.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_CreateMeetingParticipantInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_CreateMeetingParticipantInput_InputAdapter : Adapter<Core_CreateMeetingParticipantInput>
    {
  /**
   * fromJson always throws IllegalStateException, so this type can be sent but not decoded here.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_CreateMeetingParticipantInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_CreateMeetingParticipantInput,
  ) {
    // id is required and always written. message follows only for a Optional.Present, so a participant
    // without one sends just id.
    writer.name("id")
    // StringAdapter takes a non-null String, so id can be neither null nor left out, and every
    // participant object has this key.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if(value.message is Optional.Present) {
      writer.name("message")
      // Present(null) writes "message": null, unlike Absent, which omits the key; for example, id
      // "p1" with Present("hi") yields {"id": "p1", "message": "hi"}.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.message as Optional.Present<kotlin.String?>))
    }
  }
}
