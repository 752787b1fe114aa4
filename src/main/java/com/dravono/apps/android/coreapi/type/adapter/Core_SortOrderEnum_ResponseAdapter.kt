package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_SortOrderEnum_ResponseAdapter : a_2<Core_SortOrderEnum> {
  /**
   * A null from nextString() throws NullPointerException at !! instead of reaching safeValueOf.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_SortOrderEnum =
      Core_SortOrderEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SortOrderEnum
  ) {
    writer.d(value.rawValue)
  }
}
