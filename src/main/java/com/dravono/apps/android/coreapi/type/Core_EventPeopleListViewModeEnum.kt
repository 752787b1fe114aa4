package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

enum class Core_EventPeopleListViewModeEnum(
  val rawValue: String,
) {
  LIST("LIST"),
  GRID("GRID"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("Core_EventPeopleListViewModeEnum", listOf("LIST", "GRID"))

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_EventPeopleListViewModeEnum>
      get() = listOf(LIST, GRID)

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_EventPeopleListViewModeEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
