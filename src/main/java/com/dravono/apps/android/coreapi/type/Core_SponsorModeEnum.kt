package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

/**
 * FULL_WIDTH keeps its underscore in rawValue, so "FULL WIDTH" or "FULLWIDTH" maps to UNKNOWN__
 * through safeValueOf.
 */
enum class Core_SponsorModeEnum(val rawValue: String) {
  NORMAL("NORMAL"),
  FULL_WIDTH("FULL_WIDTH"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * Like knownEntries, this omits UNKNOWN__, so each new constant goes into the enum, here and
     * into knownEntries.
     */
    val type: EnumType = EnumType(
      "Core_SponsorModeEnum",
      listOf("NORMAL",
          "FULL_WIDTH")
    )

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_SponsorModeEnum>
      get() = listOf(NORMAL, FULL_WIDTH)

    /**
     * List of all known values of this enum
     */
    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_SponsorModeEnum> = knownEntries.toTypedArray()

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_SponsorModeEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
