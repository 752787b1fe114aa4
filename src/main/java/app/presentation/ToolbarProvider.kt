/*
 * Implementers return a LocaleContextProvider from getToolbar, the only declared method.
 */
package app.presentation

import com.dravono.apps.core.ui.base.LocaleContextProvider

interface ToolbarProvider {
    fun getToolbar(): LocaleContextProvider
}
