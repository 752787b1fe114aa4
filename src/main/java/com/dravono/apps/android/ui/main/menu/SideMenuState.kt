package com.dravono.apps.android.ui.main.menu

import collections.ComponentList

/**
 * Only Loaded carries data, namely the menu items and header.
 */
sealed class SideMenuState {
    data object Empty: SideMenuState()
    data object Loading: SideMenuState()
    data class Loaded(val menuItems: ComponentList<AbstractMenuItem>, val headerData: SideMenuHeaderData): SideMenuState()
    data object Error: SideMenuState()
}
