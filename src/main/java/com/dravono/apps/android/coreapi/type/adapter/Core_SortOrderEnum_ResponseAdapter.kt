/*
 * Maps Core_SortOrderEnum between a JSON string and the enum. fromJson reads through safeValueOf,
 * and toJson writes rawValue, so no state is held between calls.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum
object Core_SortOrderEnum_ResponseAdapter : Adapter<Core_SortOrderEnum> {
  /**
   * The !! makes a null string from the reader throw a NullPointerException instead of yielding an
   * order.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_SortOrderEnum =
      Core_SortOrderEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SortOrderEnum
  ) {
    // The value is written bare, so the caller supplies the key or the array position.
    writer.value(value.rawValue)
  }
}
