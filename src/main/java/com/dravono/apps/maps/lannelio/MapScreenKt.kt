/*
 * Builds the exhibitor map screen in Compose from one view model. MapScreen collects the view
 * model's uiState and passes it down: the app bar, the map box, the search and directions
 * subscreens and the booth picker sheet each read from that state. User actions flow back through
 * callback bundles that point straight at view model methods. Effects run alongside the UI: an
 * exhibitor intent is launched from the separate highlights flow, errors are shown in a snackbar
 * and then cleared, and the permission flag is refreshed on every resume.
 */
package com.dravono.apps.maps.lannelio

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.utils.scaffoldContentInsets as scaffoldInsets
import com.dravono.apps.maps.compose.LocationPermissionsFlow
import com.dravono.apps.maps.lannelio.bottomsheet.BoothPickerBottomSheet
import com.dravono.apps.maps.lannelio.routing.DirectionDetails as RouteDirectionsPanel
import com.dravono.apps.maps.lannelio.LanneLioMapViewModel
import com.dravono.apps.maps.lannelio.MapNavigationState as MapSubscreen
import theme.ThemeProvider
import theme.Dimensions
import kotlinx.coroutines.launch
import storage.Storage as ImmutableStorage

/**
 * The main screen for the Exhibitor Map.
 *
 * Hosts the map inside a scaffold with a top bar and a snackbar host.
 *
 * @param viewModel The specific instance of the view model
 * @param navigator Responsible for creating intents to navigate to the Exhibitor Details screen.
 * @param mapName The name of the current map
 * @param mapUrl The map url, needed to display the map
 * @param immutableStorage An implementation of the ImmutableStorage interface, used by the Exhibitor Map.
 * @param lanneLioMapPositioningProviderFactory The positioning system provider.
 * @param onClose Callback to invoke when the user requests to close the screen.
 */
@Composable
fun MapScreen(
    mapInitData: MapInitData,
    viewModel: LanneLioMapViewModel = hiltViewModel(
        creationCallback = { factory: LanneLioMapViewModel.Factory ->
            factory.create(mapInitData)
        },
    ),
    navigator: ExhibitorIntentFactory,
    mapName: String,
    mapUrl: String,
    immutableStorage: ImmutableStorage,
    lanneLioMapPositioningProviderFactory: LocationProviderFactory,
    onClose: () -> Unit,
) {
    // Called before the state is read, so exhibitor navigation reacts to the highlights flow on
    // its own, whatever the map state is.
    MapNavigation(navigator, viewModel)

    // Reading .value here recomposes MapScreen on every new state and hands a plain snapshot to
    // every child below.
    val mapViewState = viewModel.uiState.collectAsState().value
    // Keyed on the view model, so the callback bundles are built once per view model instance
    // instead of on every recomposition.
    val mapCallbacks = remember(viewModel) { createMapCallbacks(viewModel) }
    val bottomSheetCallbacks = remember(viewModel) { createBottomSheetCallbacks(viewModel) }
    // Remembered with no key, so it lasts as long as MapScreen stays in composition. Any snackbar
    // still showing survives state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    // viewModel::onErrorCleared runs after the snackbar goes away, which removes errorMessage from
    // the state.
    SnackbarHandler(mapViewState, snackbarHostState, viewModel::onErrorCleared)

    // Only the horizontal safe-drawing insets are padded here. Vertical insets are left to the top
    // bar and to the scaffold's content insets.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
        topBar = {
            if (mapViewState is MapScreenState.Success && mapViewState.subscreen is MapSubscreen.Routing) {
                // The directions bar replaces the default bar only in the Routing subscreen of a
                // Success state. Its back press ends the route instead of closing the screen.
                DirectionsAppBar(
                    eventId = mapInitData.eventId,
                    onBackPress = viewModel::onRouteDismissed,
                )
            } else {
                // Any other state, including Loading and Error, gets this bar, where back press
                // calls the caller's onClose.
                DefaultMapAppBar(
                    mapName = mapName,
                    eventId = mapInitData.eventId,
                    onSearchOpen = viewModel::onBottomSheetDismissed,
                    onBackPress = onClose,
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets.scaffoldInsets(),
    ) { padding ->
        Map(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding),
            mapUrl = mapUrl,
            providerFactory = lanneLioMapPositioningProviderFactory,
            mapViewState = mapViewState,
            storage = immutableStorage,
            lanneLioMapCallbacks = mapCallbacks,
            bottomSheetCallbacks = bottomSheetCallbacks,
            onPermissionFlowFinished = { viewModel.onPermissionsChanged() },
            onEndRouteMode = viewModel::onRouteDismissed,
        )
    }

    // The Success check below gives access to subscreen and boothPicker. None of these overlays
    // are composed while the screen is Loading or in Error.
    val state = mapViewState
    if (state is MapScreenState.Success) {
        // The safe cast passes null for pickerState unless the subscreen is a PickerState. For
        // example, during Routing it is null.
        MapScreenSubScreens(
            eventId = mapInitData.eventId,
            pickerState = state.subscreen as? MapSubscreen.PickerState,
            onStartRouting = viewModel::onRouteQueryReceived,
            onCloseDirectionsPicker = viewModel::onRouteCleared,
            onSearchResultSelected = viewModel::onSearchRedirection,
            onSearchDismissed = viewModel::onFocusCleared,
        )

        // The booth picker sheet exists only while boothPicker is non-null. Each of its callbacks
        // goes to the view model.
        state.boothPicker?.let { picker ->
            BoothPickerBottomSheet(
                picker.booths,
                viewModel::onBoothRouteRequested,
                viewModel::onClearSelection,
            )
        }
    }

    // Runs on every ON_RESUME, including the first one, so a permission change made while the
    // screen was paused shows up in the state.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onPermissionFlagRefreshed()
    }
}

/**
 * Links each bottom sheet action to one view model method. These are method references, so the
 * bundle holds no state of its own.
 */
private fun createBottomSheetCallbacks(
    viewModel: LanneLioMapViewModel,
) = LanneLioBottomSheetCallbacks(
    onLocationSelectionChange = viewModel::onSearchFocusChanged,
    onShowExhibitorDetailsScreenClick = viewModel::onHighlightSelected,
    onRedirectToBoothClicked = viewModel::onDetailsResolved,
    onBottomSheetClosed = viewModel::onBottomSheetClosed,
    onRetryLocationDetails = viewModel::reloadDetails,
    onBookmarkClicked = viewModel::onBookmarkClicked,
)

@Composable
private fun SnackbarHandler(
    state: MapScreenState,
    snackbarHostState: SnackbarHostState,
    onSnackbarHidden: () -> Unit,
) {
    // This scope belongs to SnackbarHandler, not to the effect. A snackbar launched in it keeps
    // running after the Success-with-error branch leaves composition.
    val coroutineScope = rememberCoroutineScope()

    if (state is MapScreenState.Success && state.errorMessage != null) {
        // Keyed on the host state, which stays the same, so the effect starts when the branch
        // enters composition and starts again only if the branch leaves and comes back.
        LaunchedEffect(snackbarHostState) {
            coroutineScope.launch {
                // showSnackbar suspends until the snackbar is dismissed or times out. Only then
                // does onSnackbarHidden run.
                snackbarHostState.showSnackbar(state.errorMessage)
                onSnackbarHidden()
            }
        }
    }
}

/**
 * Stacks the map content and an overlay for the current state inside one full-size Box. Later
 * children draw on top of earlier ones.
 */
@Composable
fun Map(
    modifier: Modifier = Modifier,
    mapUrl: String,
    providerFactory: LocationProviderFactory,
    mapViewState: MapScreenState,
    storage: ImmutableStorage,
    lanneLioMapCallbacks: LanneLioMapCallbacks,
    bottomSheetCallbacks: LanneLioBottomSheetCallbacks,
    onPermissionFlowFinished: (Boolean) -> Unit,
    onEndRouteMode: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // Any state other than Success turns into null here, so the map content gets null or
        // default values while Loading or in Error.
        val success = mapViewState as? MapScreenState.Success
        val focusAction = success?.focusAction
        val selectedDetails = success?.selectedDetails
        val highlightState = success?.highlightBravanoSection
        val positioningConfig = success?.positioningSystemConfig

        // The map content stays composed in every state and is only hidden by alpha. For example,
        // Loading gives 0f, and Success gives 1f.
        LanneLioMapContent(
            modifier = Modifier
                .alpha(
                    alphaForMapLoaded(mapViewState is MapScreenState.Success),
                ),
            state = focusAction,
            mapUrl = mapUrl,
            storage = storage,
            highlightBravanoSection = highlightState ?: HighlightState.Hidden,
            selectedDetails = selectedDetails,
            providerFactory = providerFactory,
            exhibitorSwitchEnabled = positioningConfig,
            lanneLioMapCallbacks = lanneLioMapCallbacks,
            bottomSheetCallbacks = bottomSheetCallbacks,
        )

        // The overlay is chosen per state: an error text, a loading spinner, or the Success extras
        // drawn over the map.
        when (mapViewState) {
            is MapScreenState.Error -> {
                Text(
                    text = stringResource(R.string.map_error),
                )
            }

            is MapScreenState.Loading -> {
                MapLoadingComponent()
            }

            is MapScreenState.Success -> {
                // The permission flow is composed only while showPermissionsFlow is non-null. Its
                // Boolean result is passed to onPermissionFlowFinished.
                mapViewState.showPermissionsFlow?.let { showPermissionsFlow ->
                    LocationPermissionsFlow(
                        showPermissionsFlow = showPermissionsFlow,
                        onPermissionsFlowFinished = onPermissionFlowFinished,
                    )
                }

                if (mapViewState.subscreen is MapSubscreen.Routing) {
                    // The explicit cast matches the Routing check just above. The panel sits at
                    // the bottom centre, over the map.
                    RouteDirectionsPanel(
                        routeDetails = (mapViewState.subscreen as MapSubscreen.Routing).directionsDetails,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onEndRouting = onEndRouteMode,
                    )
                }
            }
        }
    }
}

/**
 * Turns the loaded flag into an opacity, either fully shown or fully hidden, with nothing in
 * between.
 */
private fun alphaForMapLoaded(mapLoadedSuccessfully: Boolean) = if (mapLoadedSuccessfully) {
    1f
} else {
    0f
}

@Composable
fun MapNavigation(
    navigator: ExhibitorIntentFactory,
    viewModel: LanneLioMapViewModel,
) {
    // Throws IllegalArgumentException when there is no activity in the composition, because an
    // activity is needed to start the exhibitor screen.
    val activity = LocalActivity.current ?: throw IllegalArgumentException("Required value was null.")
    val navigationState = viewModel.highlights.collectAsState().value

    when (navigationState) {
        ExhibitorNavigation.None -> {
            // Do Nothing
        }

        is ExhibitorNavigation.OpenExhibitor -> {
            // Keyed on the navigation value, so each new OpenExhibitor value starts its activity
            // once. A recomposition that sees the same value does not start it again.
            LaunchedEffect(key1 = navigationState) {
                activity.startActivity(
                    navigator.createExhibitorIntent(
                        activity,
                        (navigationState as ExhibitorNavigation.OpenExhibitor).exhibitorId,
                        ContentContext.Event(
                            (navigationState as ExhibitorNavigation.OpenExhibitor).eventId,
                        ),
                    ),
                )

                // Runs only after startActivity returns, so the view model clears the highlight
                // once the intent has been sent.
                viewModel.onHighlightsCleared()
            }
        }
    }
}

@Composable
private fun MapLoadingComponent() {
    // A full-size column centred on both axes. systemBarsPadding keeps the spinner and text clear
    // of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            color = ThemeProvider.colors.primary,
        )

        Spacer(Modifier.height(Dimensions.spacingMedium))

        Text(text = stringResource(R.string.map_loading))
    }
}

/**
 * Links each map event to one view model method. For example, a map loading error calls
 * onResetRequested.
 */
private fun createMapCallbacks(viewModel: LanneLioMapViewModel) = LanneLioMapCallbacks(
    onShowDetailsCallback = viewModel::setDetails,
    onShowRoutingDetails = viewModel::recalculateRoute,
    onMapLoadedSuccessfully = viewModel::onMapLoaded,
    onMapLoadingError = viewModel::onResetRequested,
    onDirectionDetails = viewModel::setPendingPosition,
    onMapFocusActionDone = viewModel::onTransientCleared,
    onHighlightBravanoChanged = viewModel::onBookmarkSectionChanged,
)
