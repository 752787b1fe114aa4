/*
 * Writes the optional note, tags and rating of a Core_ConnectionDataInput as JSON object members,
 * in that order, and throws if asked to read one. Each field is emitted only when it is
 * Optional.Present. tags hands each element to Core_TagInput_InputAdapter inside its own object
 * via obj().
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_ConnectionDataInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_ConnectionDataInput_InputAdapter : Adapter<Core_ConnectionDataInput> {
  /**
   * Any decode attempt fails with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ConnectionDataInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ConnectionDataInput,
  ) {
    if(value.note is Optional.Present) {
      writer.name("note")
      // Present(null) writes "note": null, while Absent writes no key, so an instance with all
      // three fields absent yields an object with no members.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.note as Optional.Present<kotlin.String?>))
    }
    if(value.tags is Optional.Present) {
      writer.name("tags")
      // list() writes an array, obj() wraps each tag's members in braces, and nullable() lets
      // Present(null) write null instead of an array.
      Core_TagInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, (value.tags as
          Optional.Present<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_TagInput>?>))
    }
    // The check tests only for Optional.Present. A Optional.Present wrapping null still emits the name "rating",
    // whereas any other case emits nothing.
    if(value.rating is Optional.Present) {
      writer.name("rating")
      // NullableDoubleAdapter writes the number as a JSON double; for example, Present(4.5) gives
      // "rating": 4.5.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          (value.rating as Optional.Present<kotlin.Double?>))
    }
  }
}
