package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_RequestMessageSuggestionsInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

object Core_RequestMessageSuggestionsInput_InputAdapter : a_2<Core_RequestMessageSuggestionsInput> {
  /**
   * This type is only ever written; fromJson always throws IllegalStateException.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_RequestMessageSuggestionsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_RequestMessageSuggestionsInput
  ) {
    // requestType is always written. Each later field is written only when it is v0_2.c_2.
    writer.c("requestType")
    Core_MessageSuggestionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.requestType)
    // Any other v0_2 value leaves out both the key and its value.
    if (value.recipientsProfileIds is v0_2.c_2) {
      writer.c("recipientsProfileIds")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer, customScalarAdapters, value.recipientsProfileIds)
    }
    if (value.exhibitorId is v0_2.c_2) {
      writer.c("exhibitorId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters, value.exhibitorId)
    }
    if (value.eventId is v0_2.c_2) {
      writer.c("eventId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters, value.eventId)
    }
  }
}
