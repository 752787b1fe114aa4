/*
 * Turns Core_ConnectionRequestActivityKind into the JSON string held in its rawValue and back,
 * reading through safeValueOf and writing rawValue with no field name of its own.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_ConnectionRequestActivityKind
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_ConnectionRequestActivityKind_ResponseAdapter :
    Adapter<Core_ConnectionRequestActivityKind> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ConnectionRequestActivityKind {
    // `!!` makes a JSON null throw NullPointerException before safeValueOf is reached, because the
    // method must return a non-null enum.
    val rawValue = reader.nextString()!!
    return Core_ConnectionRequestActivityKind.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ConnectionRequestActivityKind,
  ) {
    // Only the value is written; the field name must already be on the writer.
    writer.value(value.rawValue)
  }
}
