/*
 * Wraps a context so it uses the app's chosen language, falling back to the device default
 * language and country when none is chosen. The language is read again on each wrap call, so a
 * change applies to the next context created.
 */
package com.dravono.apps.core.ui.base

import android.content.Context
import com.dravono.apps.core.common.ContextWithLocaleGenerator
import com.dravono.apps.core.data.repository.LocaleMapper
import java.util.Locale
import language.AppLanguage

class LocaleContextProvider(
    private val languageRepository: LocaleMapper,
    private val contextWithLocaleGenerator: ContextWithLocaleGenerator
) {

    private fun getDeviceLocale(): AppLanguage {
        return AppLanguage(
            Locale.getDefault().language,
            Locale.getDefault().country
        )
    }

    fun wrap(localeContext: Context): Context {
        val language = languageRepository.appLanguage
            ?: getDeviceLocale()
        val locale = languageRepository.toLocale(language)
        return contextWithLocaleGenerator.createContext(localeContext, locale)
    }
}
