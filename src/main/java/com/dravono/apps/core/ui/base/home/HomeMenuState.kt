/*
 * Closed hides the menu; Open also records whether the drawer is expanded.
 */
package com.dravono.apps.core.ui.base.home

sealed class HomeMenuState {

    object Closed : HomeMenuState()

    data class Open(val isOpen: Boolean) : HomeMenuState()
}
