package com.dravono.apps.core.common

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives a context whose resources and configuration carry the given locale.
 */
class ContextWithLocaleGenerator {

    fun createContext(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
