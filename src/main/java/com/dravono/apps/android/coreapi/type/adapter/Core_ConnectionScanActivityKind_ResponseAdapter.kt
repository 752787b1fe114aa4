/*
 * Reads Core_ConnectionScanActivityKind from a JSON string and writes it back as its rawValue,
 * leaving the string-to-constant lookup to safeValueOf.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_ConnectionScanActivityKind
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_ConnectionScanActivityKind_ResponseAdapter :
    Adapter<Core_ConnectionScanActivityKind> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ConnectionScanActivityKind {
    // A JSON null here makes `!!` throw NullPointerException rather than yield a null kind.
    val rawValue = reader.nextString()!!
    return Core_ConnectionScanActivityKind.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ConnectionScanActivityKind,
  ) {
    // Writes the raw string as a bare value, so the caller sets up the enclosing field name or
    // array slot.
    writer.value(value.rawValue)
  }
}
