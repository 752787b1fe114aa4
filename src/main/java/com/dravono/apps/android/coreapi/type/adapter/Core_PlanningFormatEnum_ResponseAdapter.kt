package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_PlanningFormatEnum_ResponseAdapter : a_2<Core_PlanningFormatEnum> {
  /**
   * A null from nextString() fails with NullPointerException at !!; only non-null strings reach
   * safeValueOf.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_PlanningFormatEnum =
      Core_PlanningFormatEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_PlanningFormatEnum
  ) {
    writer.d(value.rawValue)
  }
}
