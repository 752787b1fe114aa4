package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_CreateUploadUrlInput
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
object Core_CreateUploadUrlInput_InputAdapter : a_2<Core_CreateUploadUrlInput> {
  /**
   * Reading always throws IllegalStateException, because this input is only sent.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_CreateUploadUrlInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_CreateUploadUrlInput,
  ) {
    // fileName is optional and is checked before the required mimeType. With fileName unset, only
    // the mimeType entry is written.
    if(value.fileName is v0_2.c_2) {
      writer.c("fileName")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.fileName as v0_2.c_2<kotlin.String?>))
    }
    writer.c("mimeType")
    b_2.a.toJson(writer, customScalarAdapters, value.mimeType)
  }
}
