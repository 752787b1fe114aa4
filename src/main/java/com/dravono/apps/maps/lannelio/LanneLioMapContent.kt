/*
 * Composes a map screen inside a bottom sheet scaffold: the sheet shows the selected details, and
 * the body shows the map with a highlight control pinned to its bottom. The sheet's peek height
 * follows the measured height of the details content, capped at 360dp, and falls back to the
 * divider thickness when nothing is selected or measured. BottomSheetExpansionHandler turns that
 * height into a partial expand or a hide. The last non-null details are kept in remembered state,
 * so the sheet can animate closed before its content disappears. While details are selected, an
 * observer calls onBottomSheetClosed(true) when the sheet goes from visible to hidden.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.dravono.apps.maps.lannelio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import com.dravono.apps.maps.lannelio.FocusAction as MapButtonState
import com.dravono.apps.maps.lannelio.LanneLioBottomSheetCallbacks as BottomSheetCallbacks
import com.dravono.apps.maps.lannelio.PositioningSystemConfig
import com.dravono.apps.maps.lannelio.SelectedMapBoothOrExhibitorOrCategoryDetails as Details
import theme.Spacing
import theme.ThemeProvider
import kotlinx.coroutines.flow.scan
import storage.Storage

private val sheetElevation = Spacing.s
/**
 * Peek height used when nothing is selected or measured; BottomSheetExpansionHandler hides the
 * sheet for any peek height not above this value.
 */
private val dividerThickness = 1.dp
/**
 * Cap applied in calculateBottomSheetPeekHeight, so tall details content peeks at most 360dp.
 */
private val maxPeekHeight = 360.dp

/**
 * Content of the map exhibitor section
 *
 * @param state:             Map button state to handle
 * @param mapUrl:            Map URL enter
 */
@Composable
internal fun LanneLioMapContent(
    modifier: Modifier = Modifier,
    state: MapButtonState?,
    mapUrl: String,
    storage: Storage,
    highlightBravanoSection: HighlightState,
    selectedDetails: DetailsState?,
    providerFactory: LocationProviderFactory,
    exhibitorSwitchEnabled: PositioningSystemConfig?,
    lanneLioMapCallbacks: LanneLioMapCallbacks,
    bottomSheetCallbacks: BottomSheetCallbacks,
) {
    // The sheet starts hidden and can return to hidden, because skipHiddenState is false; every
    // value change is accepted.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            confirmValueChange = { true },
            skipHiddenState = false
        )
    )
    // The observer restarts whenever the selection switches between present and absent.
    FilteredBottomSheetOnCloseObserver(
        bottomSheetScaffoldState.bottomSheetState,
        selectedDetails != null,
        bottomSheetCallbacks.onBottomSheetClosed
    )

    // TODO: Review data management
    var lastNonNullableSelectedDetails: DetailsState? by remember { mutableStateOf(null) }
    // Measured height of the details content; it is null until laid out and reset after the sheet
    // hides, so the peek height falls back to the divider thickness.
    var bottomSheetContentHeightInPx: Int? by remember { mutableStateOf(null) }
    // Full scaffold height, combined with the sheet offset to work out the visible sheet height.
    var bottomSheetScaffoldHeightPx: Int by remember { mutableIntStateOf(0) }

    if (selectedDetails != null) { // We keep a transient state for the selected details to be able to hide the details and close the bottom sheet with an animation without having the details disappearing instantly.
        lastNonNullableSelectedDetails = selectedDetails
    } else {
        // This effect runs on entering the null branch; if details are selected again before
        // hide() finishes, the effect leaves composition and is cancelled, so the two resets below
        // do not run.
        LaunchedEffect(Unit) {
            bottomSheetScaffoldState.bottomSheetState.hide()
            bottomSheetContentHeightInPx = null
            lastNonNullableSelectedDetails = null
        }
    }

    // Example: content measured at 900px at density 2 gives 450dp, which is capped to 360dp.
    val bottomSheetPeekHeightInDp: Dp = calculateBottomSheetPeekHeight(bottomSheetContentHeightInPx, lastNonNullableSelectedDetails)

    BottomSheetScaffold(
        scaffoldState = bottomSheetScaffoldState,
        modifier = modifier
            .onGloballyPositioned { bottomSheetScaffoldHeightPx = it.size.height }
            .fillMaxSize(),
        sheetPeekHeight = bottomSheetPeekHeightInDp,
        sheetDragHandle = {},
        sheetSwipeEnabled = true,
        sheetShadowElevation = sheetElevation,
        sheetContainerColor = ThemeProvider.colors.background,
        sheetContent = {
            val details = lastNonNullableSelectedDetails
            details?.let {
                // The trailing lambda lets the details read the current visible sheet height when
                // they need it, not only at composition.
                Details(
                    it,
                    Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates -> bottomSheetContentHeightInPx = coordinates.size.height },
                    bottomSheetCallbacks,
                ) { visibleBottomSheetHeightInPx(bottomSheetScaffoldState.bottomSheetState, bottomSheetScaffoldHeightPx) }
            }
            BottomSheetExpansionHandler(bottomSheetPeekHeightInDp, details, bottomSheetScaffoldState.bottomSheetState)
        },
        content = {
            Box(
                modifier = Modifier,
            ) {
                LanneLioMap(
                    focusedElement = state,
                    mapUrl = mapUrl,
                    storage = storage,
                    providerFactory = providerFactory,
                    config = exhibitorSwitchEnabled,
                    highlightedExhibitorIds = highlightBravanoSection.getOptionalName(),
                    callbacks = lanneLioMapCallbacks,
                )

                // Bottom arrangement places the highlight component at the foot of the map area;
                // it gets true only while no details are kept.
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
                    HighlightBravanoComponent(
                        lastNonNullableSelectedDetails == null,
                        highlightBravanoSection,
                    ) { lanneLioMapCallbacks.onHighlightBravanoChanged() }
                }
            }
        }
    )
}

// Notifies once the bottom sheet goes from visible to hidden while details are selected.
@Composable
private fun FilteredBottomSheetOnCloseObserver(
    bottomSheetState: SheetState,
    selectedDetailsAreNotNull: Boolean,
    onBottomSheetClosed: (Boolean) -> Unit,
) {
    // Restarts, dropping the previous collection, when the sheet state or selection presence
    // changes; nothing is collected while nothing is selected.
    LaunchedEffect(bottomSheetState, selectedDetailsAreNotNull) {
        if (selectedDetailsAreNotNull) {
            // scan emits null first, then pairs each visibility with the one before it: for
            // visibilities false, true, false it yields null, (null,false), (false,true),
            // (true,false), and only the last pair fires the callback.
            snapshotFlow { bottomSheetState.isVisible }
                .scan(null as LocationConverter?) { previous, isVisible ->
                    LocationConverter(previous?.isBottomSheetOpened, isVisible)
                }
                .collect { selectedDetails ->
                    if (selectedDetails?.isBottomSheetAlreadyOpened == true && !selectedDetails.isBottomSheetOpened) {
                        onBottomSheetClosed(true)
                    }
                }
        }
    }
}

/**
 * Re-runs when the peek height or the class of the selected details changes: a peek above the
 * divider thickness partially expands the sheet, otherwise it hides. Keying on the class means a
 * new selection of the same class with the same peek height does not re-run it.
 */
@Composable
private fun BottomSheetExpansionHandler(
    peekHeight: Dp,
    selectedDetails: DetailsState?,
    bottomSheetState: SheetState,
) {
    LaunchedEffect(peekHeight, selectedDetails?.javaClass) {
        if (peekHeight > dividerThickness) {
            bottomSheetState.partialExpand()
        } else {
            bottomSheetState.hide()
        }
    }
}

/**
 * Converts the measured content height to dp, but only when both details and a measurement exist.
 */
@Composable
private fun calculateBottomSheetPeekHeight(
    bottomSheetContentHeightInPx: Int?,
    selectedDetails: DetailsState?,
): Dp =
    if (selectedDetails != null && bottomSheetContentHeightInPx != null) {
        with(LocalDensity.current) { bottomSheetContentHeightInPx.toDp() }.coerceAtMost(maxPeekHeight)
    } else {
        dividerThickness
    }

// Height of the visible part of the sheet, or null when the offset is unknown or nothing is visible.
private fun visibleBottomSheetHeightInPx(bottomSheetState: SheetState, bottomSheetScaffoldHeightInPx: Int): Int? {
    // requireOffset fails while the sheet offset is not yet known; that failure becomes a null
    // result.
    val offset = runCatching { bottomSheetState.requireOffset() }.getOrNull() ?: return null
    // The offset is the sheet's top edge measured from the scaffold top: for example, a 2000px
    // scaffold with offset 1400 gives 600px visible.
    val visibleHeight = bottomSheetScaffoldHeightInPx - offset.toInt()
    return if (visibleHeight != 0) visibleHeight else null
}

// The sheet's visibility before and after a change, to tell a close from the first showing.
private data class LocationConverter(val isBottomSheetAlreadyOpened: Boolean?, val isBottomSheetOpened: Boolean)
