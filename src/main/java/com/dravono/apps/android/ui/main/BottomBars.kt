/*
 * Builds bottom-bar variants that differ only in which destinations are top level for the home
 * tab, while the other three tabs are shared instances. Each variant is a getter, so every read
 * creates a new BottomBar with the home tab at index 0.
 */
package com.dravono.apps.android.ui.main

import app.di.ViewIds

internal object BottomBars {

    private val homeDestinationIds = setOf(ViewIds.homeDestination)
    /**
     * The sets grow cumulatively: events adds its destination to home's, and chat adds its own to
     * that, so chat's set holds all three.
     */
    private val eventDestinationIds = homeDestinationIds + ViewIds.eventsDestination
    private val chatDestinationIds = eventDestinationIds + ViewIds.chatDestination

    private fun createHomeTab(topLevelDestinationIds: Set<Int>) =
        BottomBarTab(
            ViewIds.homeTabItem,
            topLevelDestinationIds,
            ViewIds.homeTabGraph
        )

    // other tabs are the same on all bottom bars, only the home tab depends on context
    private val firstTab = BottomBarTab(
        ViewIds.firstTabItem,
        ViewIds.firstTabDestination,
        ViewIds.firstTabGraph
    )
    private val secondTab = BottomBarTab(
        ViewIds.secondTabItem,
        ViewIds.secondTabDestination,
        ViewIds.secondTabGraph
    )
    private val thirdTab = BottomBarTab(
        ViewIds.thirdTabItem,
        ViewIds.thirdTabDestination,
        ViewIds.thirdTabGraph
    )

    /**
     * The home tab is listed first because the index 0 passed to BottomBar picks it; reordering
     * the list means changing that index too.
     */
    private fun createBottomBar(homeTabTopLevelDestinationIds: Set<Int>) = BottomBar(
        listOf(
            createHomeTab(homeTabTopLevelDestinationIds),
            firstTab,
            secondTab,
            thirdTab
        ),
        0
    )

    /**
     * Two reads give separate instances that are still equal, because the data classes compare by
     * content.
     */
    val eventsBottomBar get() = createBottomBar(eventDestinationIds)
    val homeBottomBar get() = createBottomBar(homeDestinationIds)
    val chatBottomBar get() = createBottomBar(chatDestinationIds)
}
