package com.dravono.apps.maps.lannelio

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LanneLioMap(
    modifier: Modifier = Modifier,
    focusedElement: FocusAction?,
    mapUrl: String,
    storage: vu.k_2,
    providerFactory: LocationProviderFactory,
    config: PositioningSystemConfig?,
    highlightedExhibitorIds: p20.d_2<String>,
    callbacks: LanneLioMapCallbacks
) {
    val onMapLoaded =
        { view: fa.a_2 ->
            applyFocus(view, focusedElement)
            if (focusedElement != null) callbacks.onFocusApplied()
            Unit
        }

    // Previews show a grey placeholder and never create the map view.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier.fillMaxWidth().background(Color.LightGray))
    } else {
        // Location register and delegating provider, kept across recompositions
        val locationRegister = remember { LanneLioLocationProvidersRegister() }
        val delayedLocationProvider = remember { DelegatingLocationProvider() }

        // 1. Construction du provider quand la configuration change.
        val pelveVikConfig = config?.ccConfig
        // Restarts only when ccConfig changes by equality; a null config sets a null delegate, so
        // the map keeps the same provider object throughout.
        LaunchedEffect(pelveVikConfig) {
            val newProvider =
                pelveVikConfig?.let {
                    providerFactory.createLocationProvider(it, locationRegister.asListener())
                }
            delayedLocationProvider.setDelegate(newProvider)
        }

        // 2. Réaction à l'état des permissions et des services.
        val privilegesAcceptedAndServicesGranted = config?.permissionsGrantedAndServicesEnabled ?: false
        // Reruns only when the flag flips; the false branch does nothing here.
        LaunchedEffect(privilegesAcceptedAndServicesGranted) {
            if (privilegesAcceptedAndServicesGranted) {
                delayedLocationProvider.pause()
            }
        }
        // Safe scope binding to the Composable lifecycle (don't leak coroutines across recompositions/unmounts)
        val scope = rememberCoroutineScope()
        // The factory runs once per view, so a later mapUrl, storage or callbacks change does not
        // rebuild the map; only update sees new values.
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
            onRelease = { it.Y() },
            update = { view -> applyHighlightedBravano(onMapLoaded, highlightedExhibitorIds, view) })
    }
}

private fun buildMapView(
    locationRegister: LanneLioLocationProvidersRegister,
    provider: DelegatingLocationProvider,
    mapKey: String,
    callbacks: LanneLioMapCallbacks,
    scope: CoroutineScope,
    storage: vu.k_2,
    context: Context
): fa.a_2 {
    val view = fa.a_2(context)
    // Cleared before the facade wraps it, so each newly built view starts with an empty register.
    locationRegister.clear()
    view.b0(
        mapKey,
        ia.n_2().j(LocationProviderFacade(locationRegister, provider)).i(
            MapEventListener(
                onMapLoaded = { onMapReady(callbacks, scope, view, storage) },
                onMapLoadError = { errorCode, message ->
                    onMapError(
                        callbacks,
                        errorCode.toInt(),
                        message
                    )
                },
                onExhibitorSelected = { details -> onExhibitorSelected(callbacks, details) },
                onMapEvent = { direction -> onMapEvent(callbacks, direction) })))
    return view
}

private fun onMapReady(
    callbacks: LanneLioMapCallbacks,
    scope: CoroutineScope,
    view: fa.a_2,
    storage: vu.k_2
) {
    callbacks.onMapLoaded()
    // Tied to the composition scope, so this write is cancelled if the composable leaves first.
    scope.launch {
        view.setLoadedDataOnStorage(storage)
    }
}

private fun onMapError(callbacks: LanneLioMapCallbacks, errorCode: Int, message: String) {
    callbacks.onMapLoadError()
}

private fun onExhibitorSelected(callbacks: LanneLioMapCallbacks, details: ia.c_2?) {
    dispatchDetails(callbacks, details)
}

private fun onMapEvent(callbacks: LanneLioMapCallbacks, direction: ia.j_2) {
    callbacks.onMapEvent(direction)
}

private fun applyHighlightedBravano(
    onMapLoaded: (fa.a_2) -> Unit,
    highlightedExhibitorIds: p20.d_2<String>,
    view: fa.a_2
) {
    // The update block runs on first layout and again whenever recomposition passes new values, so
    // the focus is reapplied and onFocusApplied fires each time, not only after the map loads.
    onMapLoaded(view)
    view.G(highlightedExhibitorIds.toTypedArray())
}

private fun dispatchDetails(callbacks: LanneLioMapCallbacks, details: ia.c_2?) {
    // A null selection is passed on as null so the caller can clear its selection.
    if (details == null) {
        callbacks.onItemSelected(null)
    } else {
        when (val mappedDetails = MapItemDetailsMapper.toMapItem(details)) {
            is MapItemResult.LocationSelected -> {
                callbacks.onItemSelected(mappedDetails.locationDetails)
            }

            is MapItemResult.CategorySelected -> {
                callbacks.onItemSelected(mappedDetails.categoryDetails)
            }

            is MapItemResult.RoutingResolved -> {
                callbacks.onRouteResolved()
            }

            is MapItemResult.DoNotChangeSelection -> {
                // Nothing to do
            }
        }
    }
}

private fun applyFocus(view: fa.a_2, focusedElement: FocusAction?) {
    when (focusedElement) {
        is FocusAction.RouteRequest -> showRoute(view, focusedElement)
        is FocusAction.FocusCategory -> view.O(focusedElement.nameOrSlug)
        is FocusAction.MapElement.Booth -> {
            // The external id takes precedence, with the name as fallback.
            view.N(focusedElement.externalId ?: focusedElement.name)
        }

        is FocusAction.MapElement.Exhibitor -> {
            view.Q(focusedElement.externalId ?: focusedElement.name)
        }

        FocusAction.FitToBounds -> view.F()
        FocusAction.Clear -> view.resetFplanView()
        // Leaves the current view as is and does not call onFocusApplied.
        null -> Unit
    }
}
