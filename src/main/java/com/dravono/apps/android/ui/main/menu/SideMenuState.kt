/*
 * Four states of the side menu; only LoadedState carries data, the menu items and the header shown
 * together.
 */
package com.dravono.apps.android.ui.main.menu

import kotlinx.collections.immutable.ImmutableList

sealed class SideMenuState {
    data object EmptyState: SideMenuState()
    data object LoadingState: SideMenuState()
    data class LoadedState(val menuItems: ImmutableList<AbstractMenuItem>, val headerData: SideMenuHeaderData): SideMenuState()
    data object ErrorState: SideMenuState()
}
