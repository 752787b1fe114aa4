package com.dravono.apps.feature.community.event.details

/**
 * Display mode: list or grid.
 */
enum class ViewMode {
    LIST,
    GRID,
}

/** The layout as the event home's view model names it. */
typealias DisplayMode = ViewMode
