package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

/**
 * safeValueOf compares rawValue exactly, so "asc" or an empty string yields UNKNOWN__, never ASC.
 */
enum class Core_SortOrderEnum(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * This lists only ASC and DESC, matching knownEntries, so keep both in step with the
     * constants.
     */
    val type: EnumType = EnumType(
      "Core_SortOrderEnum",
      listOf("ASC",
          "DESC")
    )

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_SortOrderEnum>
      get() = listOf(ASC, DESC)

    /**
     * List of all known values of this enum
     */
    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_SortOrderEnum> = knownEntries.toTypedArray()

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_SortOrderEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
