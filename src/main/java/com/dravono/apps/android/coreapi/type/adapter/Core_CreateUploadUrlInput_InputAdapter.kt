/*
 * Serializes a Core_CreateUploadUrlInput as JSON object members and rejects reads; the optional
 * fileName comes first when present, and the required mimeType is always written last.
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
import com.dravono.apps.android.coreapi.type.Core_CreateUploadUrlInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_CreateUploadUrlInput_InputAdapter : Adapter<Core_CreateUploadUrlInput> {
  /**
   * Reading throws IllegalStateException, so this adapter serves serialization only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_CreateUploadUrlInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_CreateUploadUrlInput,
  ) {
    if(value.fileName is Optional.Present) {
      writer.name("fileName")
      // With Absent the key is missing, while Present(null) writes "fileName": null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.fileName as Optional.Present<kotlin.String?>))
    }
    writer.name("mimeType")
    // mimeType has no Optional check, so an input with fileName absent still produces a one-member
    // object, such as {"mimeType": "image/png"}.
    StringAdapter.toJson(writer, customScalarAdapters, value.mimeType)
  }
}
