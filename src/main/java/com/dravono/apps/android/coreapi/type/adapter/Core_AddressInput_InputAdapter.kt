package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_AddressInput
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
object Core_AddressInput_InputAdapter : a_2<Core_AddressInput> {
  /**
   * Reading this input always throws IllegalStateException, because it only travels outward.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_AddressInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_AddressInput,
  ) {
    // type is the only required field. It reuses the enum response adapter, so it is sent as its
    // rawValue string.
    writer.c("type")
    Core_AddressEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    // Each check below emits its field only for a v0_2.c_2 value, otherwise the field is left out
    // entirely. For example, with only street set, the object holds just type and street.
    if(value.street is v0_2.c_2) {
      writer.c("street")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.street as v0_2.c_2<kotlin.String?>))
    }
    if(value.city is v0_2.c_2) {
      writer.c("city")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.city as v0_2.c_2<kotlin.String?>))
    }
    if(value.zipCode is v0_2.c_2) {
      writer.c("zipCode")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.zipCode as v0_2.c_2<kotlin.String?>))
    }
    if(value.state is v0_2.c_2) {
      writer.c("state")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.state as v0_2.c_2<kotlin.String?>))
    }
    if(value.country is v0_2.c_2) {
      writer.c("country")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.country as v0_2.c_2<kotlin.String?>))
    }
    if(value.place is v0_2.c_2) {
      writer.c("place")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.place as v0_2.c_2<kotlin.String?>))
    }
  }
}
