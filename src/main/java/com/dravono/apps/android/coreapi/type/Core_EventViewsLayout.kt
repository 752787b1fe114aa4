package com.dravono.apps.android.coreapi.type

import h00.e_2
import o8.g0_2

enum class Core_EventViewsLayout(
  val rawValue: String,
) {
  GRID(rawValue = "GRID"),
  LIST(rawValue = "LIST"),
  /**
   * Returned by safeValueOf when a raw string is neither GRID nor LIST.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    val type: g0_2 = g0_2(
      "Core_EventViewsLayout",
      listOf("GRID", "LIST")
    )

    val knownEntries: List<Core_EventViewsLayout>
      get() = listOf(
        GRID, LIST, 
      )

    /**
     * Copies knownEntries into a fresh array on each call.
     */
    @e_2
    fun knownValues(): Array<Core_EventViewsLayout> = knownEntries.toTypedArray()

    fun safeValueOf(rawValue: String): Core_EventViewsLayout = entries.firstOrNull { it.rawValue == rawValue } ?: Core_EventViewsLayout.UNKNOWN__
  }
}
