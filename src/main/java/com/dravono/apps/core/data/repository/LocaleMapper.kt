package com.dravono.apps.core.data.repository

import language.AppLanguage
import java.util.Locale

/**
 * toLocale maps an AppLanguage to a java.util.Locale; getAppLanguage returns one.
 */
interface LocaleMapper {
    fun toLocale(appLanguage: AppLanguage): Locale
    fun getAppLanguage(): AppLanguage?
}
