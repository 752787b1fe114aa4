/*
 * Maps an app language to backend language values through a tag built as language, underscore,
 * country.
 */
package com.dravono.apps.android.ui.me

import language.AppLanguage
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import language.SupportedLanguage

object LanguageMapper {

    fun toCoreLanguageEnum(appLanguage: AppLanguage?): Core_LanguageEnum {
        return Core_LanguageEnum.safeValueOf(appLanguage.toLocaleTagOrNull())
    }

    fun findBackendLanguage(languageAndCountryCode: String): SupportedLanguage? {
        // Compares the tag with each SupportedLanguage's toString exactly and returns the first
        // match, or null when none matches.
        return SupportedLanguage.values().firstOrNull { lang ->
            lang.toString() == languageAndCountryCode
        }
    }

    fun findBackendLanguageFor(appLanguage: AppLanguage): SupportedLanguage? {
        return findBackendLanguage(languageAndCountryCode = appLanguage.toLocaleTag())
    }

    // A missing language is passed on as the literal "null" tag.
    private fun AppLanguage?.toLocaleTagOrNull(): String {
        return this?.toLocaleTag() ?: "null"
    }

    /**
     * For language "en" and country "GB" the tag is "en_GB".
     */
    private fun AppLanguage.toLocaleTag() = "${this.language}_${this.country}"
}
