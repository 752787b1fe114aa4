/*
 * Maps the GraphQL enum Core_EventViewsLayout (grid or list) to Kotlin constants, and falls back
 * to UNKNOWN__ for unrecognized strings.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

enum class Core_EventViewsLayout(
  val rawValue: String,
) {
  GRID(rawValue = "GRID"),
  LIST(rawValue = "LIST"),
  /**
   * It is left out of type and knownEntries, so the schema shows only two values.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "Core_EventViewsLayout",
      listOf("GRID", "LIST")
    )

    val knownEntries: List<Core_EventViewsLayout>
      get() = listOf(
        GRID, LIST, 
      )

    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_EventViewsLayout> = knownEntries.toTypedArray()

    /**
     * Any string other than exactly "GRID" or "LIST" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_EventViewsLayout = entries.firstOrNull { it.rawValue == rawValue } ?: Core_EventViewsLayout.UNKNOWN__
  }
}
