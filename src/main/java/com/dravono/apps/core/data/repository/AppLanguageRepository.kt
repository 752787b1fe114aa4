/*
 * Stores the chosen app language in preferences as one "language_country" string and turns an app
 * language into a Locale, which also becomes the process default.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.PreferencesManager
import language.AppLanguage
import java.util.Locale

class AppLanguageRepository(private val preferencesManager: PreferencesManager) : LocaleMapper {

    /**
     * The steps run in order: the choice is saved first, then the built Locale is set as the
     * JVM-wide default before it is returned, so later default-locale lookups in the process use
     * it.
     */
    override fun toLocale(appLanguage: AppLanguage): Locale {
        saveAppLanguage(appLanguage)
        return Locale(appLanguage.language, appLanguage.country)
            .apply { Locale.setDefault(this) }
    }

    override var appLanguage: AppLanguage?
        get() = preferencesManager.appLanguage?.parseAppLanguage()
        // Kept for the next start; the locale itself changes when a screen is made with it.
        set(value) {
            preferencesManager.appLanguage = value?.format()
        }

    private fun saveAppLanguage(appLanguage: AppLanguage) {
        preferencesManager.appLanguage = appLanguage.format()
    }

    private fun AppLanguage.format(): String {
        return "${this.language}_${this.country}"
    }

    /**
     * Splits at the first underscore, so "en_US" gives language "en" and country "US", while "en_"
     * round-trips to an empty country.
     */
    private fun String.parseAppLanguage(): AppLanguage {
        return AppLanguage(
            language = substringBefore("_"),
            country = substringAfter("_")
        )
    }

    private companion object
}
