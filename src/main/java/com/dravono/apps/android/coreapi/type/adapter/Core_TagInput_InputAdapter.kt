package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_TagInput
import o8.a_2
import o8.b_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_TagInput_InputAdapter : a_2<Core_TagInput> {
  /**
   * Reading always throws IllegalStateException; this type is only written.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_TagInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_TagInput
  ) {
    // Both fields are required. type is written through Core_TagTypeEnum_ResponseAdapter, which
    // passes rawValue.
    writer.c("value")
    b_2.a.toJson(writer, customScalarAdapters, value.value)
    writer.c("type")
    Core_TagTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
