/*
 * Holds the visibility flags for the schedule and bookmarks buttons together.
 */
package com.dravono.apps.android.compose.components

data class TopViewButtonData(
    val isMyScheduleButtonVisible: Boolean,
    val isMyBookmarksButtonVisible: Boolean
)
