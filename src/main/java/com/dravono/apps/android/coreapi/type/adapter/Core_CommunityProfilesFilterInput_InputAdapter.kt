/*
 * Serializes the profile filter Core_CommunityProfilesFilterInput into JSON object members and
 * refuses to read one. Each of the ten keys it can write comes from an Optional checked in a fixed
 * order, and only Present ones produce output. Id lists go through StringAdapter.list() and flags
 * through NullableBooleanAdapter. AND, OR and NOT recurse into this same adapter through
 * obj().list(), so a filter can hold nested filters as deep as the value goes.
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
import com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present; AND/OR/NOT nest this adapter.
object Core_CommunityProfilesFilterInput_InputAdapter : Adapter<Core_CommunityProfilesFilterInput>
    {
  /**
   * Throws IllegalStateException on every call, so a filter cannot be decoded with this adapter.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_CommunityProfilesFilterInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_CommunityProfilesFilterInput,
  ) {
    // Every field here is optional and appears only when it is a Optional.Present. An instance with none
    // set writes no fields, and one with only includeSelf set writes just that entry.
    if(value.shouldBeMemberOfBravano is Optional.Present) {
      writer.name("shouldBeMemberOfBravano")
      // The elements are non-null strings but the list itself may be null: Present(null) writes
      // "shouldBeMemberOfBravano": null, while Present(listOf("a")) writes ["a"].
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, (value.shouldBeMemberOfBravano as
          Optional.Present<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.userIds is Optional.Present) {
      writer.name("userIds")
      // An empty userIds list writes "userIds": [], which is not the same as leaving the key out.
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, (value.userIds as
          Optional.Present<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.isConnected is Optional.Present) {
      writer.name("isConnected")
      // This flag and the two below each write true, false or an explicit null.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          (value.isConnected as Optional.Present<kotlin.Boolean?>))
    }
    if(value.isConnectionRequestSent is Optional.Present) {
      writer.name("isConnectionRequestSent")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          (value.isConnectionRequestSent as Optional.Present<kotlin.Boolean?>))
    }
    if(value.includeSelf is Optional.Present) {
      writer.name("includeSelf")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          (value.includeSelf as Optional.Present<kotlin.Boolean?>))
    }
    if(value.AND is Optional.Present) {
      writer.name("AND")
      // Each element of AND is written by this same adapter inside its own object, so the output
      // nests as deep as the value; for example, AND = [filter with includeSelf true] writes
      // "AND": [{"includeSelf": true}].
      Core_CommunityProfilesFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, (value.AND as
          Optional.Present<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    if(value.OR is Optional.Present) {
      writer.name("OR")
      // OR takes the same recursive path as AND, with the same null and empty-list behavior.
      Core_CommunityProfilesFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, (value.OR as
          Optional.Present<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    if(value.NOT is Optional.Present) {
      writer.name("NOT")
      // NOT is a list of filters here, not a single filter, and is written the same way as AND and
      // OR.
      Core_CommunityProfilesFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, (value.NOT as
          Optional.Present<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_CommunityProfilesFilterInput>?>))
    }
    if(value.shouldBeAttendeeOnPlannings is Optional.Present) {
      writer.name("shouldBeAttendeeOnPlannings")
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, (value.shouldBeAttendeeOnPlannings as
          Optional.Present<kotlin.collections.List<kotlin.String>?>))
    }
    if(value.shouldBeSpeakerOnPlannings is Optional.Present) {
      writer.name("shouldBeSpeakerOnPlannings")
      // This is the last key written, after the recursive lists, so the key order in the output is
      // fixed by this method.
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, (value.shouldBeSpeakerOnPlannings as
          Optional.Present<kotlin.collections.List<kotlin.String>?>))
    }
  }
}
