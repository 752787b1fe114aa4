package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_ConnectionDataInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_ConnectionDataInput_InputAdapter : a_2<Core_ConnectionDataInput> {
  /**
   * Always throws IllegalStateException, because this input is never read.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_ConnectionDataInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_ConnectionDataInput,
  ) {
    if(value.note is v0_2.c_2) {
      writer.c("note")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.note as v0_2.c_2<kotlin.String?>))
    }
    if(value.tags is v0_2.c_2) {
      writer.c("tags")
      // Each tag is written through Core_TagInput_InputAdapter, so tag fields follow that
      // adapter's own rules.
      b_2.e(b_2.b(b_2.a(b_2.d(Core_TagInput_InputAdapter, false, 1, null)))).toJson(writer,
          customScalarAdapters, (value.tags as
          v0_2.c_2<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_TagInput>?>))
    }
    // The check tests only for v0_2.c_2. A v0_2.c_2 wrapping null still emits the name "rating",
    // whereas any other case emits nothing.
    if(value.rating is v0_2.c_2) {
      writer.c("rating")
      b_2.e(b_2.j).toJson(writer, customScalarAdapters,
          (value.rating as v0_2.c_2<kotlin.Int?>))
    }
  }
}
