/*
 * Reads and writes Core_AttendeeStatusEnum as its raw JSON string: fromJson passes the string it
 * reads to safeValueOf, and toJson emits the constant's rawValue unchanged.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_AttendeeStatusEnum
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_AttendeeStatusEnum_ResponseAdapter : Adapter<Core_AttendeeStatusEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_AttendeeStatusEnum {
    // A JSON null makes `!!` throw NullPointerException, because the method must return a non-null
    // enum.
    val rawValue = reader.nextString()!!
    return Core_AttendeeStatusEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_AttendeeStatusEnum,
  ) {
    // No lookup happens on write; the text sent is exactly rawValue.
    writer.value(value.rawValue)
  }
}
