/*
 * Converts Core_TagTypeEnum to and from a JSON string. Core_TagInput also uses this adapter to
 * write its type field.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_TagTypeEnum
object Core_TagTypeEnum_ResponseAdapter : Adapter<Core_TagTypeEnum> {
  /**
   * A null token from the reader throws a NullPointerException at the !!; any other string is
   * passed to safeValueOf.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_TagTypeEnum =
      Core_TagTypeEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_TagTypeEnum
  ) {
    // The value is written as its rawValue string, with no key of its own.
    writer.value(value.rawValue)
  }
}
