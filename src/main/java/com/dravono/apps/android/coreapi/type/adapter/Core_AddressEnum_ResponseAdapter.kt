/*
 * Converts Core_AddressEnum values to and from the JSON string in their rawValue, and
 * Core_AddressInput_InputAdapter calls this toJson to write its type field.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_AddressEnum
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_AddressEnum_ResponseAdapter : Adapter<Core_AddressEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_AddressEnum {
    // nextString() may return null, and `!!` turns a JSON null into a NullPointerException rather
    // than a null enum; matching the string to a constant is left to safeValueOf.
    val rawValue = reader.nextString()!!
    return Core_AddressEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_AddressEnum,
  ) {
    writer.value(value.rawValue)
  }
}
