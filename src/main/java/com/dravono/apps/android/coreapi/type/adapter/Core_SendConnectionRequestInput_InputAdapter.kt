/*
 * Writes a Core_SendConnectionRequestInput as name and value pairs inside an object that the
 * caller has opened. userId is required, while eventId, communityId, message and matchingScore are
 * sent only when they are Optional.Present. Reading is rejected.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_SendConnectionRequestInput
object Core_SendConnectionRequestInput_InputAdapter : Adapter<Core_SendConnectionRequestInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_SendConnectionRequestInput {
    // The type only ever goes into a request, so reading it from a response throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SendConnectionRequestInput
  ) {
    // userId is written on every call. Each later field is written only when it is Optional.Present.
    writer.name("userId")
    // userId goes through the plain StringAdapter with no Optional or nullable wrapper.
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    if (value.eventId is Optional.Present) {
      writer.name("eventId")
      // nullable().present() first unwraps the Optional and then writes either JSON null or the
      // string, so Present(null) sends "eventId": null.
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.eventId)
    }
    if (value.communityId is Optional.Present) {
      writer.name("communityId")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.communityId)
    }
    if (value.message is Optional.Present) {
      writer.name("message")
      // NullableStringAdapter.present() gives the same result as
      // StringAdapter.nullable().present() above: null or a JSON string.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.message)
    }
    if (value.matchingScore is Optional.Present) {
      writer.name("matchingScore")
      // NullableDoubleAdapter writes a JSON number or null. For example, Present(0.75) becomes
      // "matchingScore": 0.75 and Present(null) becomes "matchingScore": null, while any
      // non-Present value leaves the key out.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.matchingScore)
    }
  }
}
