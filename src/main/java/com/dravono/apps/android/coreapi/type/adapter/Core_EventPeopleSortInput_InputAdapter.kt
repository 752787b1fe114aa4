/*
 * Writes a Core_EventPeopleSortInput as a JSON object body. The field key is required and is
 * always written through the sort-field enum adapter, while order is written only when it is
 * Optional.Present.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
object Core_EventPeopleSortInput_InputAdapter : Adapter<Core_EventPeopleSortInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleSortInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleSortInput,
  ) {
    writer.name("field")
    Core_EventPeopleSortFieldEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.field)
    if (value.order is Optional.Present) {
      writer.name("order")
      // A Present order holding null writes "order": null, while an Absent order leaves the key
      // out, so the two cases produce different JSON.
      Core_SortOrderEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.order)
    }
  }
}
