package com.dravono.apps.android.ui.main

/**
 * Represents a tab of the bottom bar, and the destinations you can access from it.
 * @param menuActionId id of the menu item that identifies this entry in the bottom bar.
 * @param topLevelDestinationIds a set of destination ids that are top level for this tab.
 * @param navigationId id of the navigation graph of this tab.
 */
internal data class BottomBarTab(
    val menuActionId: Int,
    val topLevelDestinationIds: Set<Int>,
    val navigationId: Int
) {
    /**
     * Convenience for a tab with a single top-level destination, wrapped in a one-element set.
     */
    constructor(
        menuActionId: Int,
        topLevelDestinationId: Int,
        navigationId: Int
    ) : this(menuActionId, setOf(topLevelDestinationId), navigationId)
}
