/*
 * Hosts an FplanView inside Compose and connects it to location updates, caller callbacks and
 * storage. The composable remembers a location register and a delegating provider. One effect
 * replaces the provider's delegate when the positioning config changes. A second effect starts and
 * stops positioning as the permission flag changes. The AndroidView factory builds the view once
 * and initializes it with a location facade and an event listener that sends map events to the
 * callbacks. Each update run applies highlights, and once the view is Ready it also applies the
 * pending focus action.
 */
package com.dravono.apps.maps.lannelio

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView

import com.dravono.apps.maps.lannelio.location.DelegatingLocationProvider
import com.dravono.apps.maps.lannelio.location.LanneLioLocationProvidersRegister
import com.dravono.apps.maps.lannelio.location.LocationProviderFacade

import com.lannelio.fplan.views.FplanView
import com.dravono.apps.maps.lannelio.MapSelection as MapItemResult
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.CoroutineScope
import model.Details
import model.Direction
import model.FplanSettings
import model.ViewState
import storage.Storage
import kotlinx.coroutines.launch

@Composable
internal fun LanneLioMap(
    modifier: Modifier = Modifier,
    focusedElement: FocusAction?,
    mapUrl: String,
    storage: Storage,
    providerFactory: LocationProviderFactory,
    config: PositioningSystemConfig?,
    highlightedExhibitorIds: ImmutableSet<String>,
    callbacks: LanneLioMapCallbacks
) {
    // Runs from the update block each time it executes while the view is Ready. A non-null focus
    // is therefore applied and reported done again on each such run, while a null focus does
    // nothing and reports nothing.
    val onMapLoaded =
        { view: FplanView ->
            applyFocus(view, focusedElement)
            if (focusedElement != null) callbacks.onMapFocusActionDone()
            Unit
        }

    // Previews and inspection tools get a plain grey box, so no view, provider or effect is
    // created there.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier.fillMaxWidth().background(Color.LightGray))
    } else {
        // Location register and delegating provider, kept across recompositions
        val locationRegister = remember { LanneLioLocationProvidersRegister() }
        // The view's facade keeps a reference to this object for its whole life, which lets the
        // location source change later without rebuilding the view.
        val delayedLocationProvider = remember { DelegatingLocationProvider() }

        // 1. Construction du provider quand la configuration change.
        val pelveVikConfig = config?.ccConfig
        // Keyed on ccConfig alone, so a change anywhere else in config does not rebuild the
        // provider.
        LaunchedEffect(pelveVikConfig) {
            val newProvider =
                pelveVikConfig?.let {
                    // The provider reports through the register's listener, so its updates reach
                    // the same register the view's facade was built with.
                    providerFactory.createLocationProvider(it, locationRegister.asListener())
                }
            // A null config sets the delegate to null. For example, when ccConfig changes from a
            // value to null, the previous delegate is replaced by nothing.
            delayedLocationProvider.setDelegate(newProvider)
        }

        // 2. Réaction à l'état des permissions et des services.
        val privilegesAcceptedAndServicesGranted = config?.permissionsGrantedAndServicesEnabled ?: false
        // Reruns only when the flag flips; positioning started here stops when the flag flips or the map leaves.
        DisposableEffect(privilegesAcceptedAndServicesGranted) {
            // Granted permissions and services start positioning.
            if (privilegesAcceptedAndServicesGranted) {
                delayedLocationProvider.start()
            }
            onDispose {
                if (privilegesAcceptedAndServicesGranted) {
                    // The captured flag, not the current one, decides this call. When the flag
                    // flips true→false, the old effect stops positioning and the new one does not
                    // start it. When it flips false→true, nothing is stopped and the new effect
                    // starts positioning.
                    delayedLocationProvider.stop()
                }
            }
        }
        // Safe scope binding to the Composable lifecycle (don't leak coroutines across recompositions/unmounts)
        val scope = rememberCoroutineScope()
        // The factory runs only when the view is created, so mapUrl, storage and callbacks are
        // captured at that moment. Later changes to them do not re-initialize the map. onRelease
        // frees the view's web content when the view leaves composition.
        AndroidView(
            factory = { context ->
                buildMapView(
                    locationRegister = locationRegister,
                    provider = delayedLocationProvider,
                    mapKey = mapUrl,
                    callbacks = callbacks,
                    scope = scope,
                    storage = storage,
                    context = context
                )
            },
            modifier = modifier.fillMaxWidth(),
            onReset = {},
            onRelease = { it.releaseWebView() },
            update = { view -> applyHighlightedBravano(onMapLoaded, highlightedExhibitorIds, view) })
    }
}

private fun buildMapView(
    locationRegister: LanneLioLocationProvidersRegister,
    provider: DelegatingLocationProvider,
    mapKey: String,
    callbacks: LanneLioMapCallbacks,
    scope: CoroutineScope,
    storage: Storage,
    context: Context
): FplanView {
    val view = FplanView(context)
    // Empties the shared register before init, so the new view does not start with entries left by
    // an earlier view.
    locationRegister.clear()
    // The listener converts the error code to Int, and a null direction is dropped before it
    // reaches the callbacks.
    view.init(
        mapKey,
        FplanSettings().withLocationProvider(LocationProviderFacade(locationRegister, provider)).withEventsListener(
            MapEventListener(
                onMapLoadedSuccessfully = { onMapReady(callbacks, scope, view, storage) },
                onMapLoadingError = { errorCode, message ->
                    onMapError(
                        callbacks,
                        errorCode.toInt(),
                        message
                    )
                },
                onDetailsShow = { details -> onExhibitorSelected(callbacks, details) },
                onDirectionDetails = { direction -> direction?.let { onMapEvent(callbacks, it) } })))
    return view
}

private fun onMapReady(
    callbacks: LanneLioMapCallbacks,
    scope: CoroutineScope,
    view: FplanView,
    storage: Storage
) {
    callbacks.onMapLoadedSuccessfully()
    // Runs on the composable's scope, so the storage write is cancelled if the map leaves
    // composition. The loaded callback fires before this write completes.
    scope.launch {
        view.setLoadedDataOnStorage(storage)
    }
}

private fun onMapError(callbacks: LanneLioMapCallbacks, errorCode: Int, message: String?) {
    callbacks.onMapLoadingError()
}

private fun onExhibitorSelected(callbacks: LanneLioMapCallbacks, details: Details?) {
    dispatchDetails(callbacks, details)
}

private fun onMapEvent(callbacks: LanneLioMapCallbacks, direction: Direction) {
    callbacks.onDirectionDetails(direction)
}

private fun applyHighlightedBravano(
    onMapLoaded: (FplanView) -> Unit,
    highlightedExhibitorIds: ImmutableSet<String>,
    view: FplanView
) {
    // The update block runs on first layout and again whenever recomposition passes new values; the
    // focus waits until the map is ready, and the state that its load brings runs the block again.
    if (view.state == ViewState.Ready) onMapLoaded(view)
    // Runs on every update pass whatever the view state, converting the set to the array that the
    // view expects.
    view.highlightBravano(highlightedExhibitorIds.toTypedArray())
}

private fun dispatchDetails(callbacks: LanneLioMapCallbacks, details: Details?) {
    if (details == null) {
        // Null details are passed through as null, letting the caller clear what it shows.
        callbacks.onShowDetailsCallback(null)
    } else {
        // Only location and category results carry details. A routing result sends a separate
        // signal without payload, and DoNotChangeSelection sends nothing, so the caller keeps its
        // current selection.
        when (val mappedDetails = MapItemDetailsMapper.toMapItem(details)) {
            is MapItemResult.LocationSelected -> {
                callbacks.onShowDetailsCallback(mappedDetails.locationDetails)
            }

            is MapItemResult.CategorySelected -> {
                callbacks.onShowDetailsCallback(mappedDetails.categoryDetails)
            }

            is MapItemResult.RoutingResolved -> {
                callbacks.onShowRoutingDetails()
            }

            is MapItemResult.DoNotChangeSelection -> {
                // Nothing to do
            }
        }
    }
}

private fun applyFocus(view: FplanView, focusedElement: FocusAction?) {
    when (focusedElement) {
        is FocusAction.RouteRequest -> view.showRoute(focusedElement)
        is FocusAction.FocusCategory -> view.selectCategory(focusedElement.nameOrSlug)
        is FocusAction.FocusTarget.Booth -> {
            // The externalId is preferred and the name is the fallback. For example, a Booth with
            // externalId null and name "A1" selects "A1".
            view.selectBooth(focusedElement.externalId ?: focusedElement.name)
        }

        is FocusAction.FocusTarget.Exhibitor -> {
            view.selectExhibitor(focusedElement.externalId ?: focusedElement.name)
        }

        FocusAction.FitToBounds -> view.fitBounds()
        FocusAction.Clear -> view.resetFplanView()
        // A null focus leaves the view as it is.
        null -> Unit
    }
}
