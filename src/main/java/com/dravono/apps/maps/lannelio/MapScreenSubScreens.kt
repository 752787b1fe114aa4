package com.dravono.apps.maps.lannelio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dravono.apps.maps.lannelio.routing.DirectionsPickerComponent
import com.dravono.apps.maps.lannelio.routing.RouteRequest
import com.dravono.apps.maps.lannelio.search.SearchComponent
import com.dravono.apps.maps.lannelio.MapNavigationState.PickerState
import com.dravono.apps.maps.lannelio.search.SearchAction

/**
 * Compose component for map sub-screens (DirectionsPicker, Search).
 *
 * This component only renders UI and delegates actions to callbacks.
 *
 * Input: Current PickerState to display (or null for nothing)
 * Output: RouteRequest via onStartRouting callback, actions via other callbacks
 */
@Composable
fun MapScreenSubScreens(
    eventId: String,
    pickerState: PickerState?,
    onStartRouting: (RouteRequest) -> Unit,
    onCloseDirectionsPicker: () -> Unit,
    onSearchResultSelected: (SearchAction) -> Unit,
    onSearchDismissed: () -> Unit
) {
    // Keep the last open sub-screen so the exit animation still has content to show.
    val lastPickerState = remember { mutableStateOf(pickerState) }
    if (pickerState != null) lastPickerState.value = pickerState
    val shownPickerState = pickerState ?: lastPickerState.value
    // The sub-screen fades in when pickerState becomes non-null and fades out when it goes back to
    // null.
    AnimatedVisibility(
        visible = pickerState != null,
        enter = androidx.compose.animation.fadeIn(),
        exit = androidx.compose.animation.fadeOut()
    ) {
        when (shownPickerState) {
            is PickerState.DirectionsPicker -> {
                // Only the picker's destination is passed in; routing and back actions go straight
                // to the caller's callbacks.
                DirectionsPickerComponent(
                    eventId = eventId,
                    destination = shownPickerState.destination,
                    initializeRouteFetch = onStartRouting,
                    closeScreen = onCloseDirectionsPicker
                )
            }
            PickerState.Search -> {
                // Search takes no event id; selected results and dismissal go straight back to the
                // caller.
                SearchComponent(
                    redirect = onSearchResultSelected,
                    closeScreen = onSearchDismissed
                )
            }
            null -> {
                // Nothing to render when no sub-screen is open
            }
        }
    }
}
