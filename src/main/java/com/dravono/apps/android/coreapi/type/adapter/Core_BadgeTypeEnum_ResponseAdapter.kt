/*
 * Converts Core_BadgeTypeEnum values in both directions between the enum and the plain JSON string
 * held in rawValue, with no wrapping object.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_BadgeTypeEnum
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_BadgeTypeEnum_ResponseAdapter : Adapter<Core_BadgeTypeEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_BadgeTypeEnum {
    // `!!` fails with NullPointerException on a JSON null rather than returning null, since the
    // return type is the non-null enum.
    val rawValue = reader.nextString()!!
    return Core_BadgeTypeEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_BadgeTypeEnum,
  ) {
    // Writes a bare string value, so the caller must already have written the field name.
    writer.value(value.rawValue)
  }
}
