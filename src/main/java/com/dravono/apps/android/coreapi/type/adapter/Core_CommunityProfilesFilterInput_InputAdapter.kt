package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput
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
// Write-only adapter: optional fields are written only when present; AND/OR/NOT nest this adapter.
object Core_CommunityProfilesFilterInput_InputAdapter : a_2<Core_CommunityProfilesFilterInput>
    {
  /**
   * Always throws IllegalStateException, because filters are only sent and never read.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_CommunityProfilesFilterInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_CommunityProfilesFilterInput,
  ) {
    // Every field here is optional and appears only when it is a v0_2.c_2. An instance with none
    // set writes no fields, and one with only includeSelf set writes just that entry.
    if(value.shouldBeMemberOfBravano is v0_2.c_2) {
      writer.c("shouldBeMemberOfBravano")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer,
          customScalarAdapters, (value.shouldBeMemberOfBravano as
          v0_2.c_2<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.userIds is v0_2.c_2) {
      writer.c("userIds")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer,
          customScalarAdapters, (value.userIds as
          v0_2.c_2<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.isConnected is v0_2.c_2) {
      writer.c("isConnected")
      b_2.e(b_2.l).toJson(writer, customScalarAdapters,
          (value.isConnected as v0_2.c_2<kotlin.Boolean?>))
    }
    if(value.isConnectionRequestSent is v0_2.c_2) {
      writer.c("isConnectionRequestSent")
      b_2.e(b_2.l).toJson(writer, customScalarAdapters,
          (value.isConnectionRequestSent as v0_2.c_2<kotlin.Boolean?>))
    }
    if(value.includeSelf is v0_2.c_2) {
      writer.c("includeSelf")
      b_2.e(b_2.l).toJson(writer, customScalarAdapters,
          (value.includeSelf as v0_2.c_2<kotlin.Boolean?>))
    }
    // AND, OR and NOT pass this same adapter for their items. Nested filters therefore follow the
    // same omission rules at every level, and the written nesting is as deep as the filter tree.
    if(value.AND is v0_2.c_2) {
      writer.c("AND")
      b_2.e(b_2.b(b_2.a(b_2.d(Core_CommunityProfilesFilterInput_InputAdapter, false, 1, null)))).toJson(writer,
          customScalarAdapters, (value.AND as
          v0_2.c_2<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    if(value.OR is v0_2.c_2) {
      writer.c("OR")
      b_2.e(b_2.b(b_2.a(b_2.d(Core_CommunityProfilesFilterInput_InputAdapter, false, 1, null)))).toJson(writer,
          customScalarAdapters, (value.OR as
          v0_2.c_2<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    if(value.NOT is v0_2.c_2) {
      writer.c("NOT")
      b_2.e(b_2.b(b_2.a(b_2.d(Core_CommunityProfilesFilterInput_InputAdapter, false, 1, null)))).toJson(writer,
          customScalarAdapters, (value.NOT as
          v0_2.c_2<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    // As with userIds, the cast types the list itself as nullable but its String items as
    // non-null.
    if(value.shouldBeAttendeeOnPlannings is v0_2.c_2) {
      writer.c("shouldBeAttendeeOnPlannings")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer,
          customScalarAdapters, (value.shouldBeAttendeeOnPlannings as
          v0_2.c_2<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.shouldBeSpeakerOnPlannings is v0_2.c_2) {
      writer.c("shouldBeSpeakerOnPlannings")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer,
          customScalarAdapters, (value.shouldBeSpeakerOnPlannings as
          v0_2.c_2<kotlin.collections.List<kotlin.String>?>))
    }
  }
}
