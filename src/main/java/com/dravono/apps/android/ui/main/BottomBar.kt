/*
 * Holds the ordered bottom-bar tabs with one marked as home, and maps navigation destinations and
 * menu item ids back to their tab. The home tab's top-level destination ids and graph id are
 * exposed as the whole bar's.
 */
package com.dravono.apps.android.ui.main

import androidx.navigation.NavDestination

internal data class BottomBar(
    private val tabs: List<BottomBarTab>,
    private val homeTabIndex: Int
) {
    init {
        // Throws IllegalArgumentException for an index outside the list; it runs before homeTab is
        // initialised, so that lookup cannot fail.
        require(homeTabIndex in tabs.indices)
    }

    val homeTab: BottomBarTab = tabs[homeTabIndex]
    val topLevelDestinationIds: Set<Int> get() = homeTab.topLevelDestinationIds
    val navigationId: Int get() = homeTab.navigationId

    private fun findTabByNavigationId(navigationId: Int): BottomBarTab? {
        return tabs.find { it.navigationId == navigationId }
    }

    fun findTabForDestination(destination: NavDestination): BottomBarTab {
        // Walks up the parent graphs of the destination, falling back to the home tab
        var current: NavDestination? = destination.parent
        // Starts from the parent, so the destination's own id is never compared; the nearest
        // enclosing graph whose id equals a tab's navigationId wins.
        while (current != null) {
            val tab = findTabByNavigationId(current.id)
            if (tab != null) {
                return tab
            }
            current = current.parent
        }
        return homeTab
    }

    fun findTabByMenuActionId(actionId: Int): BottomBarTab? {
        // Returns null when no tab uses that menu item id.
        return tabs.find { it.menuActionId == actionId }
    }
}
