package com.dravono.apps.android.ui.main.menu

/**
 * The side menu's header: the event's name, its start date already formatted in the event's time
 * zone, and which back button it shows.
 */
data class SideMenuHeaderData(
    val eventName: String,
    val dateText: String,
    val mode: SideMenuAction,
)
