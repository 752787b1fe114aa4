/*
 * Writes a PublicChannelFilterInput's optional filter fields into a JSON object that is already
 * open, and refuses to read one. Each field goes through an adapter chain built from the inside
 * out: the element adapter, then obj() or list(), then nullable(), and finally present(), which
 * unwraps the Optional.
 */
package com.dravono.apps.android.chatapi.type.adapter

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
import com.dravono.apps.android.chatapi.type.PublicChannelFilterInput
object PublicChannelFilterInput_InputAdapter: Adapter<PublicChannelFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PublicChannelFilterInput {
    // Any attempt to read this input type from a response throws here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublicChannelFilterInput
  ) {
    // Each field is written only when its value is a Optional.Present; otherwise its name and value are
    // both left out.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      // A Present(null) still writes the name followed by a JSON null, while Present(listOf("a"))
      // writes ["a"].
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.ids)
    }

    if (value.externalLink is Optional.Present) {
      writer.name("externalLink")
      // externalLink and externalLinks share ExternalLinkInput_InputAdapter; externalLinks adds
      // one more StringAdapter wrapping around it.
      ExternalLinkInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.externalLink)
    }

    if (value.externalLinks is Optional.Present) {
      writer.name("externalLinks")
      // Here obj() writes each ExternalLinkInput as a nested object and list() wraps them in an
      // array, so two links become [{...},{...}].
      ExternalLinkInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.externalLinks)
    }
  }
}
