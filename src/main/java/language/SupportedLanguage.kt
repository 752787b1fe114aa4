/*
 * Lists the selectable languages, each with a language code, a country code, a string resource for
 * the name in the current UI language and a fixed native name. isSame decides whether a Locale
 * refers to an entry, and toString joins the two codes, as in fr_CA.
 */
package language

import androidx.annotation.StringRes
import app.di.StringIds
import java.util.Locale

/**
 * Every entry keeps languageCode lowercase and languageCountry uppercase, matching how
 * java.util.Locale reports language and country, which isSame compares by exact equality.
 */
enum class SupportedLanguage(
    val languageCode: String,
    val languageCountry: String,
    @StringRes val languageNameRes: Int,
    val languageNameNative: String
) {
    /**
     * isSame never compares this entry's country AE, so the country only shows up in toString,
     * giving ar_AE.
     */
    AR_AE(
        "ar",
        "AE",
        StringIds.arabic,
        "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
    ),
    EN_US(
        "en",
        "US",
        StringIds.english,
        "English"
    ),
    FR_FR(
        "fr",
        "FR",
        StringIds.french,
        "Fran\u00e7ais"
    ),
    /**
     * FR_CA shares fr with FR_FR and PT_BR shares pt with PT_PT, so isSame needs the country to
     * tell them apart, while CA_ES and ES_ES share the country ES and differ only by language.
     */
    FR_CA(
        "fr",
        "CA",
        StringIds.frenchCanada,
        "Fran\u00e7ais (Canada)"
    ),
    IT_IT(
        "it",
        "IT",
        StringIds.italian,
        "Italiano"
    ),
    PT_BR(
        "pt",
        "BR",
        StringIds.portugueseBrazil,
        "Protugu\u00eas (Brasil)"
    ),
    ES_ES(
        "es",
        "ES",
        StringIds.spanish,
        "Espa\u00f1ol"
    ),
    JA_JP(
        "ja",
        "JP",
        StringIds.japanese,
        "\u65e5\u672c\u8a9e"
    ),
    DE_DE(
        "de",
        "DE",
        StringIds.german,
        "Deutsche"
    ),
    ID_ID(
        "id",
        "ID",
        StringIds.indonesian,
        "Bahasa Indonesia"
    ),
    NL_NL(
        "nl",
        "NL",
        StringIds.dutch,
        "Nederlands"
    ),
    ZH_CN(
        "zh",
        "CN",
        StringIds.chinese,
        "\u4e2d\u6587"
    ),
    CA_ES(
        "ca",
        "ES",
        StringIds.catalan,
        "Catal\u00e0"
    ),
    VI_VN(
        "vi",
        "VN",
        StringIds.vietnamese,
        "Ti\u1ebfng Vi\u1ec7t"
    ),
    ET_EE(
        "et",
        "EE",
        StringIds.estonian,
        "Eestlane",
    ),
    KO_KR(
        "ko",
        "KR",
        StringIds.korean,
        "\ud55c\uad6d\uc5b4"
    ),
    PL_PL(
        "pl",
        "PL",
        StringIds.polish,
        "Polski"
    ),
    TH_TH(
        "th",
        "TH",
        StringIds.thai,
        "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22"
    ),
    RU_RU(
        "ru",
        "RU",
        StringIds.russian,
        "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
    ),
    BG_BG(
        "bg",
        "BG",
        StringIds.bulgarian,
        "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438"
    ),
    CS_CZ(
        "cs",
        "CZ",
        StringIds.czech,
        "\u010cesky"
    ),
    HR_HR(
        "hr",
        "HR",
        StringIds.croatian,
        "Hrvatski",
    ),
    DA_DK(
        "da",
        "DK",
        StringIds.danish,
        "Dansk"
    ),
    EL_GR(
        "el",
        "GR",
        StringIds.greek,
        "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae"
    ),
    FI_FI(
        "fi",
        "FI",
        StringIds.finnish,
        "Suomalainen"
    ),
    GA_IE(
        "ga",
        "IE",
        StringIds.irish,
        "G\u00e0idhlig"
    ),
    HU_HU(
        "hu",
        "HU",
        StringIds.hungarian,
        "Magyar nyelv"
    ),
    LT_LT(
        "lt",
        "LT",
        StringIds.lithuanian,
        "Lietuvi\u0173 kalba"
    ),
    LV_LV(
        "lv",
        "LV",
        StringIds.latvian,
        "Latvie\u0161u"
    ),
    MT_MT(
        "mt",
        "MT",
        StringIds.maltese,
        "Malti"
    ),
    PT_PT(
        "pt",
        "PT",
        StringIds.portuguese,
        "Portugu\u00eas"
    ),
    RO_RO(
        "ro",
        "RO",
        StringIds.romanian,
        "Rom\u00e2nesc"
    ),
    SK_SK(
        "sk",
        "SK",
        StringIds.slovak,
        "Slovensk\u00e1"
    ),
    SL_SI(
        "sl",
        "SI",
        StringIds.slovenian,
        "Slovenski",
    ),
    SV_SE(
        "sv",
        "SE",
        StringIds.swedish,
        "Svenska"
    ),
    CY_GB(
        "cy",
        "GB",
        StringIds.welsh,
        "Cymraeg"
    ),
    TR_TR(
        "tr",
        "TR",
        StringIds.turkish,
        "T\u00fcrk\u00e7e"
    );

    /**
     * Locale("ar", "EG") and Locale("ar") both match AR_AE. Locale("fr", "CA") matches FR_CA but
     * not FR_FR. Locale("en") has an empty country and matches no entry, not even EN_US.
     */
    fun isSame(locale: Locale): Boolean {
        // Arabic matches on the language alone, whatever the country
        return if (this == AR_AE) {
            locale.language == languageCode
        } else {
            locale.country == languageCountry && locale.language == languageCode
        }
    }

    /**
     * This replaces the default enum name, so string templates show en_US rather than EN_US, while
     * valueOf still expects the constant name EN_US.
     */
    override fun toString(): String {
        return "${languageCode}_${languageCountry}"
    }
}
