/*
 * Maps language code strings to Kotlin constants, and each constant's rawValue equals its name.
 * UNKNOWN__ stands for any string that is not listed. The companion keeps three parallel views:
 * type names the known values, knownEntries returns them as constants, and safeValueOf turns a raw
 * string back into a constant. UNKNOWN__ is left out of both type and knownEntries, so adding a
 * language means adding it in three places: the constants, the type list and knownEntries.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.EnumType

enum class Core_LanguageEnum(val rawValue: String) {
  ar_AE("ar_AE"),
  en_US("en_US"),
  fr_FR("fr_FR"),
  fr_CA("fr_CA"),
  it_IT("it_IT"),
  pt_BR("pt_BR"),
  es_ES("es_ES"),
  ja_JP("ja_JP"),
  de_DE("de_DE"),
  id_ID("id_ID"),
  nl_NL("nl_NL"),
  zh_CN("zh_CN"),
  ca_ES("ca_ES"),
  vi_VN("vi_VN"),
  et_EE("et_EE"),
  ko_KR("ko_KR"),
  pl_PL("pl_PL"),
  th_TH("th_TH"),
  ru_RU("ru_RU"),
  bg_BG("bg_BG"),
  cs_CZ("cs_CZ"),
  hr_HR("hr_HR"),
  da_DK("da_DK"),
  el_GR("el_GR"),
  fi_FI("fi_FI"),
  ga_IE("ga_IE"),
  hu_HU("hu_HU"),
  lt_LT("lt_LT"),
  lv_LV("lv_LV"),
  mt_MT("mt_MT"),
  pt_PT("pt_PT"),
  ro_RO("ro_RO"),
  sk_SK("sk_SK"),
  sl_SI("sl_SI"),
  sv_SE("sv_SE"),
  cy_GB("cy_GB"),
  tr_TR("tr_TR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  /**
   * safeValueOf matches exactly and is case-sensitive. "fr_CA" gives fr_CA, while "fr-CA" or
   * "FR_CA" gives UNKNOWN__. The string "UNKNOWN__" itself matches the fallback constant.
   */
  companion object {
    /**
     * Lists 37 values, which is every constant except UNKNOWN__; this list is what the Apollo type
     * metadata reports.
     */
    val type: EnumType = EnumType(
      "Core_LanguageEnum",
      listOf("ar_AE",
          "en_US",
          "fr_FR",
          "fr_CA",
          "it_IT",
          "pt_BR",
          "es_ES",
          "ja_JP",
          "de_DE",
          "id_ID",
          "nl_NL",
          "zh_CN",
          "ca_ES",
          "vi_VN",
          "et_EE",
          "ko_KR",
          "pl_PL",
          "th_TH",
          "ru_RU",
          "bg_BG",
          "cs_CZ",
          "hr_HR",
          "da_DK",
          "el_GR",
          "fi_FI",
          "ga_IE",
          "hu_HU",
          "lt_LT",
          "lv_LV",
          "mt_MT",
          "pt_PT",
          "ro_RO",
          "sk_SK",
          "sl_SI",
          "sv_SE",
          "cy_GB",
          "tr_TR")
    )

    /**
     * All known entries of this enum, without [UNKNOWN__]
     */
    val knownEntries: List<Core_LanguageEnum>
      get() = listOf(ar_AE, en_US, fr_FR, fr_CA, it_IT, pt_BR, es_ES, ja_JP, de_DE, id_ID, nl_NL, zh_CN, ca_ES, vi_VN, et_EE, ko_KR, pl_PL, th_TH, ru_RU, bg_BG, cs_CZ, hr_HR, da_DK, el_GR, fi_FI, ga_IE, hu_HU, lt_LT, lv_LV, mt_MT, pt_PT, ro_RO, sk_SK, sl_SI, sv_SE, cy_GB, tr_TR)

    /**
     * [safeValueOf] returns an enum whose [rawValue] is [rawValue]. If there is no such enum,
     * defaults to [UNKNOWN__]
     */
    fun safeValueOf(rawValue: String): Core_LanguageEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
