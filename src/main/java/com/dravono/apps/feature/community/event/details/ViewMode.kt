package com.dravono.apps.feature.community.event.details

/**
 * Display mode: list or grid.
 */
enum class ViewMode {
    LIST,
    GRID,
}
