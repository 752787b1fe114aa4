/*
 * Maps the GraphQL enum Core_EventStatusEnum to Kotlin constants, each keyed by its wire string,
 * and turns any string it does not recognize into UNKNOWN__.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

/**
 * Time status of the event : PAST / ON_GOING / UPCOMING
 */
enum class Core_EventStatusEnum(
  val rawValue: String,
) {
  PAST(rawValue = "PAST"),
  ON_GOING(rawValue = "ON_GOING"),
  UPCOMING(rawValue = "UPCOMING"),
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "Core_EventStatusEnum",
      listOf("PAST", "ON_GOING", "UPCOMING")
    )

    /**
     * Lists only the three schema values, leaving out UNKNOWN__, and builds a new list on every
     * read.
     */
    val knownEntries: List<Core_EventStatusEnum>
      get() = listOf(
        PAST, ON_GOING, UPCOMING, 
      )

    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_EventStatusEnum> = knownEntries.toTypedArray()

    /**
     * The match is exact and case-sensitive, so "PAST" gives PAST, while "past" or "ENDED" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Core_EventStatusEnum = entries.firstOrNull { it.rawValue == rawValue } ?: Core_EventStatusEnum.UNKNOWN__
  }
}
