/*
 * Writes a Core_AddressInput as the members of a JSON object and rejects any attempt to read one.
 * type is written first and unconditionally, as the enum's raw string via the enum adapter's
 * toJson. The six text fields follow in a fixed order, each guarded by the same Optional.Present
 * check and written through NullableStringAdapter.present().
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_AddressInput
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_AddressInput_InputAdapter : Adapter<Core_AddressInput> {
  /**
   * Decoding through this adapter always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_AddressInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_AddressInput,
  ) {
    writer.name("type")
    // type is not wrapped in Optional and has no null check, so every address carries it, even
    // when all six other fields are absent.
    Core_AddressEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    // Each check below emits its field only for a Optional.Present value, otherwise the field is left out
    // entirely. For example, with only street set, the object holds just type and street.
    if(value.street is Optional.Present) {
      writer.name("street")
      // A Present holding null writes "street": null, which differs from Absent, where the key is
      // missing; city, zipCode, state, country and place below behave the same way.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.street as Optional.Present<kotlin.String?>))
    }
    if(value.city is Optional.Present) {
      writer.name("city")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.city as Optional.Present<kotlin.String?>))
    }
    if(value.zipCode is Optional.Present) {
      writer.name("zipCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.zipCode as Optional.Present<kotlin.String?>))
    }
    if(value.state is Optional.Present) {
      writer.name("state")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.state as Optional.Present<kotlin.String?>))
    }
    if(value.country is Optional.Present) {
      writer.name("country")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.country as Optional.Present<kotlin.String?>))
    }
    if(value.place is Optional.Present) {
      writer.name("place")
      // place is the last key written, and this method never opens or closes the surrounding
      // object, so that is left to the caller.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          (value.place as Optional.Present<kotlin.String?>))
    }
  }
}
