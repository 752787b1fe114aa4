/*
 * Writes a Core_RequestMessageSuggestionsInput into an open JSON object as request variables.
 * requestType is delegated to the enum's own adapter, and the three Optional fields each pass
 * through nullable() and present() wrappers. Reading always throws.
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
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_RequestMessageSuggestionsInput
object Core_RequestMessageSuggestionsInput_InputAdapter : Adapter<Core_RequestMessageSuggestionsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_RequestMessageSuggestionsInput {
    // Any use of this adapter for reading throws IllegalStateException, because the type only ever
    // goes into a request.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_RequestMessageSuggestionsInput
  ) {
    // requestType is always written. Each later field is written only when it is Optional.Present.
    writer.name("requestType")
    // requestType is handed straight to the enum's own adapter, with no nullable() or present()
    // wrapper, so it is written as a plain value.
    Core_MessageSuggestionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.requestType)
    // Any other Optional value leaves out both the key and its value.
    if (value.recipientsProfileIds is Optional.Present) {
      writer.name("recipientsProfileIds")
      // The chain unwraps the Optional, writes null for a null list, and otherwise writes a JSON
      // array with each id passed through StringAdapter. For example, Present(listOf("a", "b"))
      // becomes "recipientsProfileIds": ["a", "b"], and Present(null) becomes
      // "recipientsProfileIds": null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.recipientsProfileIds)
    }
    if (value.exhibitorId is Optional.Present) {
      writer.name("exhibitorId")
      // Because the name is written just above, the value must follow in every case; the Present
      // check around both keeps the key and its value together.
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.exhibitorId)
    }
    if (value.eventId is Optional.Present) {
      writer.name("eventId")
      // Present(null) sends an explicit JSON null, while any non-Present value omits eventId
      // completely, so the two states reach the server differently.
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.eventId)
    }
  }
}
