/*
 * Maps the GraphQL enum Core_EventTypeEnum (physical, virtual or hybrid events) to Kotlin
 * constants keyed by their wire strings.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

enum class Core_EventTypeEnum(
  val rawValue: String,
) {
  PHYSICAL(rawValue = "PHYSICAL"),
  VIRTUAL(rawValue = "VIRTUAL"),
  HYBRID(rawValue = "HYBRID"),
  /**
   * Catches strings outside the three schema values, and is left out of both type and
   * knownEntries.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "Core_EventTypeEnum",
      listOf("PHYSICAL", "VIRTUAL", "HYBRID")
    )

    val knownEntries: List<Core_EventTypeEnum>
      get() = listOf(
        PHYSICAL, VIRTUAL, HYBRID, 
      )

    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_EventTypeEnum> = knownEntries.toTypedArray()

    /**
     * The match is exact and case-sensitive, so "hybrid" yields UNKNOWN__ and not HYBRID.
     */
    fun safeValueOf(rawValue: String): Core_EventTypeEnum = entries.firstOrNull { it.rawValue == rawValue } ?: Core_EventTypeEnum.UNKNOWN__
  }
}
