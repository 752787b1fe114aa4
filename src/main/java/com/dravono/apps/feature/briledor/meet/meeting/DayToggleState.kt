/*
 * Choices for a day header's toggle button: which label it shows, or hidden.
 */
package com.dravono.apps.feature.briledor.meet.meeting

enum class DayToggleState {
    MAKE_ALL_UNAVAILABLE,
    MAKE_ALL_AVAILABLE,
    HIDE,
}
