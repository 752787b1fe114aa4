package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_CommunityPlanningFilterInput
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
object Core_CommunityPlanningFilterInput_InputAdapter : a_2<Core_CommunityPlanningFilterInput> {
  /**
   * Always throws IllegalStateException, because this filter is only ever written.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_CommunityPlanningFilterInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_CommunityPlanningFilterInput,
  ) {
    // Both fields are optional. When neither is a v0_2.c_2, the object is written with no fields
    // at all.
    if(value.isBookmarked is v0_2.c_2) {
      writer.c("isBookmarked")
      b_2.e(b_2.l).toJson(writer, customScalarAdapters,
          (value.isBookmarked as v0_2.c_2<kotlin.Boolean?>))
    }
    if(value.formats is v0_2.c_2) {
      writer.c("formats")
      // Each formats item goes through Core_PlanningFormatEnum_ResponseAdapter, so each enum is
      // sent as its rawValue.
      b_2.e(b_2.b(b_2.a(Core_PlanningFormatEnum_ResponseAdapter))).toJson(writer, customScalarAdapters,
          (value.formats as v0_2.c_2<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum>?>))
    }
  }
}
