/*
 * Serializes a Core_CommunityPlanningFilterInput into JSON object members for a request and throws
 * on any read. isBookmarked is written first, then formats, and each appears only when it is
 * Optional.Present. formats hands every element to Core_PlanningFormatEnum_ResponseAdapter, whose
 * toJson writes the enum's rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_CommunityPlanningFilterInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_CommunityPlanningFilterInput_InputAdapter : Adapter<Core_CommunityPlanningFilterInput> {
  /**
   * Decoding is unsupported; the call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_CommunityPlanningFilterInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_CommunityPlanningFilterInput,
  ) {
    // Both fields are optional. When neither is a Optional.Present, the object is written with no fields
    // at all.
    if(value.isBookmarked is Optional.Present) {
      writer.name("isBookmarked")
      // NullableBooleanAdapter writes true, false or null, so Present(null) sends "isBookmarked":
      // null rather than dropping the key.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          (value.isBookmarked as Optional.Present<kotlin.Boolean?>))
    }
    if(value.formats is Optional.Present) {
      writer.name("formats")
      // list() writes a JSON array of the enums' raw strings, nullable() lets Present(null) write
      // null, and present() unwraps the Optional; for example, Present(emptyList()) gives
      // "formats": [].
      Core_PlanningFormatEnum_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          (value.formats as Optional.Present<kotlin.collections.List<com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum>?>))
    }
  }
}
