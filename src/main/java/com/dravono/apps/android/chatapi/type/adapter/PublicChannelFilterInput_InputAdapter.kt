package com.dravono.apps.android.chatapi.type.adapter

import com.dravono.apps.android.chatapi.type.PublicChannelFilterInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

object PublicChannelFilterInput_InputAdapter: a_2<PublicChannelFilterInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      PublicChannelFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: PublicChannelFilterInput
  ) {
    // Each field is written only when its value is a v0_2.c_2; otherwise its name and value are
    // both left out.
    if (value.ids is v0_2.c_2) {
      writer.c("ids")
      b_2.e(b_2.b(b_2.a(b_2.a))).toJson(writer,
          customScalarAdapters, value.ids)
    }

    if (value.externalLink is v0_2.c_2) {
      writer.c("externalLink")
      // externalLink and externalLinks share ExternalLinkInput_InputAdapter; externalLinks adds
      // one more b_2.a wrapping around it.
      b_2.e(b_2.b(b_2.d(ExternalLinkInput_InputAdapter, false, 1, null))).toJson(writer,
          customScalarAdapters, value.externalLink)
    }

    if (value.externalLinks is v0_2.c_2) {
      writer.c("externalLinks")
      b_2.e(b_2.b(b_2.a(b_2.d(ExternalLinkInput_InputAdapter, false, 1, null)))).toJson(writer,
          customScalarAdapters, value.externalLinks)
    }
  }
}
