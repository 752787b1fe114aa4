/*
 * Declares an integer theme mode that implementers supply as a read-only value.
 */
package com.dravono.apps.core.data.repository

interface ThemeModeProvider {
    val themeMode: Int
}
