/*
 * Shows a directions picker screen that takes the user's start and end choices and forwards the
 * resulting route request to the caller. A scoped RoutingViewModel holds the UI state: the top bar
 * and the result list render its two sections, and every edit, focus change, swap, stairs toggle
 * or selection goes back to the view model. When the state carries a pending action, it is
 * converted into a RouteRequest and handed to initializeRouteFetch. Back presses and the close
 * button both call closeScreen.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.sebaslogen.resaca.hilt.hiltViewModelScoped
import com.dravono.apps.core.ui.utils.zeroPaddingValues

/**
 * The view model factory receives the destination wrapped in a DestinationHandle, and the view
 * model is scoped to this composable rather than to the screen host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DirectionsPickerComponent(
    eventId: String,
    destination: Destination,
    initializeRouteFetch: (RouteRequest) -> Unit,
    closeScreen: () -> Unit,
    viewModel: RoutingViewModel = hiltViewModelScoped { factory: RoutingViewModel.Factory ->
        factory.create(DestinationHandle(destination))
    },
) {
    val plannerUiState by viewModel.uiState.collectAsState()
    // The effect is keyed on the action, so initializeRouteFetch runs once per distinct action. A
    // recomposition with an equal action does not fire it again, and a null action removes the
    // effect.
    plannerUiState.action?.let { routeFetchAction ->
        LaunchedEffect(routeFetchAction) {
            initializeRouteFetch(routeFetchAction.toRouteFetchRequest())
        }
    }

    BackHandler(onBack = closeScreen)
    // Only the top system bar inset is applied here, and contentWindowInsets is zero. The Column
    // consumes the scaffold padding so inner insets are not counted twice, then adds IME padding
    // so the list stays above the keyboard.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top)),
        topBar = {
            DirectionsTopAppBar(
                eventId = eventId,
                closeScreen = closeScreen,
                state = plannerUiState.topSectionState,
                onFromTextChanged = viewModel::onFromTextChanged,
                onToTextChanged = viewModel::onToTextChanged,
                onFromTextFocused = viewModel::selectFromField,
                onToTextFocused = viewModel::selectToField,
                onSwapButtonPressed = viewModel::swapLocations,
                onAvoidStairsChange = viewModel::setAvoidStairs,
            )
        },
        contentWindowInsets = WindowInsets.zeroPaddingValues(),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding)
                .imePadding(),
        ) {
            DirectionsResult(
                state = plannerUiState.bottomListState,
                onUseCurrentLocationSelected = viewModel::useMyLocation,
                onExhibitorSelected = viewModel::onExhibitorBoothSelected,
                onBoothSelected = viewModel::onBoothSelected,
            )
        }
    }
}

/**
 * Maps each action variant to the matching request, copying booth names and avoidStairs unchanged.
 * The when expression has no else branch, so a new action variant must be mapped here before the
 * code compiles.
 */
private fun DirectionsAction.toRouteFetchRequest(): RouteRequest {
    return when (this) {
        is DirectionsAction.FromBoothToBooth -> {
            RouteRequest.FromBoothToBooth(
                fromBoothName = this.fromBoothName,
                toBoothName = this.toBoothName,
                avoidStairs = this.avoidStairs,
            )
        }
        is DirectionsAction.FromBoothToUserLocation -> {
            RouteRequest.FromBoothToUserLocation(
                fromBoothName = this.fromBoothName,
                avoidStairs = this.avoidStairs,
            )
        }
        is DirectionsAction.FromUserLocationToBooth -> {
            RouteRequest.FromUserLocationToBooth(
                toBoothName = this.toBoothName,
                avoidStairs = this.avoidStairs,
            )
        }
    }
}
