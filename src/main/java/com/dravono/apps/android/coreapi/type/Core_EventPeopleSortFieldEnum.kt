package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

enum class Core_EventPeopleSortFieldEnum(
  val rawValue: String,
) {
  LAST_NAME("LAST_NAME"),
  CREATED_AT("CREATED_AT"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("Core_EventPeopleSortFieldEnum", listOf("LAST_NAME", "CREATED_AT"))

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_EventPeopleSortFieldEnum>
      get() = listOf(LAST_NAME, CREATED_AT)

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_EventPeopleSortFieldEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
