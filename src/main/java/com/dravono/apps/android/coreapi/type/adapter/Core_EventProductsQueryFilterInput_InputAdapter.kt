/*
 * Writes the top-level filter for event product queries as JSON object fields, emitting only the
 * Optional.Present ones. It nests the other product filter adapters. The category filter adapter
 * writes category, and the expression-filters adapter writes expressionFilters along with each of
 * its expressions. One call therefore serializes the whole filter tree.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
object Core_EventProductsQueryFilterInput_InputAdapter : Adapter<Core_EventProductsQueryFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductsQueryFilterInput {
    // fromJson always throws; only toJson is usable.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductsQueryFilterInput,
  ) {
    if (value.exhibitorId is Optional.Present) {
      writer.name("exhibitorId")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.exhibitorId)
    }
    if (value.category is Optional.Present) {
      writer.name("category")
      Core_EventProductCategoryFilterInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.category)
    }
    if (value.expressionFilters is Optional.Present) {
      writer.name("expressionFilters")
      // Present(null) here writes "expressionFilters": null without invoking the nested adapter,
      // since nullable() handles null first.
      Core_EventProductExpressionFiltersInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.expressionFilters)
    }
    if (value.productIds is Optional.Present) {
      writer.name("productIds")
      // productIds is a nullable list of non-null strings; for example, Present(listOf("p1","p2"))
      // writes ["p1","p2"].
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.productIds)
    }
  }
}
