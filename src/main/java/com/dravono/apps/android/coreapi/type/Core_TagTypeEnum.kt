package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

/**
 * knownEntries and knownValues build a new list and array on every call, so cache the result
 * inside loops.
 */
enum class Core_TagTypeEnum(val rawValue: String) {
  USER("USER"),
  TEAM("TEAM"),
  CRM("CRM"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * This holds USER, TEAM and CRM but not UNKNOWN__, so keep it equal to knownEntries when
     * adding a constant.
     */
    val type: EnumType = EnumType(
      "Core_TagTypeEnum",
      listOf("USER",
          "TEAM",
          "CRM")
    )

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_TagTypeEnum>
      get() = listOf(USER, TEAM, CRM)

    /**
     * List of all known values of this enum
     */
    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_TagTypeEnum> = knownEntries.toTypedArray()

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_TagTypeEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
