package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

/**
 * Each rawValue equals its constant name, and safeValueOf compares case-sensitively, so "linkedin"
 * becomes UNKNOWN__.
 */
enum class Core_SocialNetworkEnum(val rawValue: String) {
  LINKEDIN("LINKEDIN"),
  TWITTER("TWITTER"),
  FACEBOOK("FACEBOOK"),
  SKYPE("SKYPE"),
  GOOGLEPLUS("GOOGLEPLUS"),
  YOUTUBE("YOUTUBE"),
  VIMEO("VIMEO"),
  VINE("VINE"),
  INSTAGRAM("INSTAGRAM"),
  PINTEREST("PINTEREST"),
  TUMBLR("TUMBLR"),
  FLICKR("FLICKR"),
  VIADEO("VIADEO"),
  SOUNDCLOUD("SOUNDCLOUD"),
  FOURSQUARE("FOURSQUARE"),
  GITHUB("GITHUB"),
  DRIBBBLE("DRIBBBLE"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  /**
   * UNKNOWN__ is itself in entries, so safeValueOf("UNKNOWN__") returns it directly rather than by
   * fallback.
   */
  ;

  companion object {
    /**
     * This name list and knownEntries both omit UNKNOWN__, so a new constant goes into the enum,
     * this list and knownEntries together.
     */
    val type: EnumType = EnumType(
      "Core_SocialNetworkEnum",
      listOf("LINKEDIN",
          "TWITTER",
          "FACEBOOK",
          "SKYPE",
          "GOOGLEPLUS",
          "YOUTUBE",
          "VIMEO",
          "VINE",
          "INSTAGRAM",
          "PINTEREST",
          "TUMBLR",
          "FLICKR",
          "VIADEO",
          "SOUNDCLOUD",
          "FOURSQUARE",
          "GITHUB",
          "DRIBBBLE")
    )

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_SocialNetworkEnum>
      get() = listOf(LINKEDIN, TWITTER, FACEBOOK, SKYPE,
          GOOGLEPLUS, YOUTUBE, VIMEO, VINE, INSTAGRAM, PINTEREST, TUMBLR, FLICKR, VIADEO, SOUNDCLOUD,
          FOURSQUARE, GITHUB, DRIBBBLE)

    /**
     * List of all known values of this enum
     */
    @Deprecated("Use knownEntries instead")
    fun knownValues(): Array<Core_SocialNetworkEnum> = knownEntries.toTypedArray()

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_SocialNetworkEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
