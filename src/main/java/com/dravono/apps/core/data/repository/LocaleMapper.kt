package com.dravono.apps.core.data.repository

import language.AppLanguage
import java.util.Locale

/**
 * toLocale maps an AppLanguage to a java.util.Locale; appLanguage is the one the user chose.
 */
interface LocaleMapper {
    fun toLocale(appLanguage: AppLanguage): Locale
    var appLanguage: AppLanguage?
}
