/*
 * Shows the details panel for the selected map item inside a shadowed surface box, with one
 * content composable for each DetailsState case: place, location, exhibitor, category, error or
 * loading. Clicks inside each panel go through small private helpers. These turn names and ids
 * into FocusAction targets or a bookmark id and hand them to LanneLioBottomSheetCallbacks. While
 * this composable is shown, the back gesture closes the sheet instead of navigating.
 */
package com.dravono.apps.maps.lannelio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import com.dravono.apps.maps.lannelio.bottomsheet.ExhibitorDetail
import com.dravono.apps.maps.lannelio.bottomsheet.LocationDetails
import com.dravono.apps.maps.lannelio.bottomsheet.Route
import com.dravono.apps.maps.lannelio.bottomsheet.StandardPlaceInfo
import com.dravono.apps.maps.logic.toLabelRes
import components.ErrorView
import search.SearchResultType
import theme.Spacing
import theme.ThemeProvider

/**
 * The height provider is passed on as a lambda rather than a value, so each child panel reads the
 * current visible height when it needs it; it may return null.
 */
@Composable
fun SelectedMapBoothOrExhibitorOrCategoryDetails(
    selectedDetails: DetailsState,
    modifier: Modifier = Modifier,
    callbacks: LanneLioBottomSheetCallbacks,
    mainContentVisibleHeightInPxProvider: () -> Int?
) {
    // The shadow comes before the background in the chain, so the surface colour is painted over
    // it; the shadow shape rounds only the top corners.
    Box(
        modifier = modifier
            .shadow(
                elevation = Spacing.s,
                shape = RoundedCornerShape(topStart = Spacing.m, topEnd = Spacing.m),
                spotColor = ThemeProvider.colors.background,
            )
            .background(color = ThemeProvider.colors.surface)
    ) {
        // Each branch gives its panel only the callbacks that panel uses, and several branches
        // reuse onRedirectToBoothClicked.
        when (selectedDetails) {
            is DetailsState.StandardPlace -> {
                // isExhibitor decides whether the name is shown as the primary label.
                StandardPlaceInfo(
                    locationName = selectedDetails.name,
                    isPrimaryLabel = selectedDetails.isExhibitor,
                    mainContentVisibleHeightInPxProvider = mainContentVisibleHeightInPxProvider,
                    onDirectionClicked = callbacks.onRedirectToBoothClicked,
                )
            }

            is DetailsState.LoadedLocation -> {
                // Closing this panel fires the same callback as the direction buttons, and picking
                // an exhibitor in it moves focus to that exhibitor.
                LocationDetails(
                    locationDetails = selectedDetails.locationDetails,
                    onCloseBack = callbacks.onRedirectToBoothClicked,
                    onExhibitorClick = { name, exhibitorId -> onExhibitorSelected(callbacks, name, exhibitorId) },
                    mainContentVisibleHeightInPxProvider = mainContentVisibleHeightInPxProvider
                )
            }

            is DetailsState.LoadedExhibitor -> {
                // The bookmark lambda captures selectedDetails, which is a LoadedExhibitor in this
                // branch, so the cast in onDetailsActionClicked succeeds.
                ExhibitorDetail(
                    exhibitorDetails = selectedDetails.exhibitorDetails,
                    mainContentVisibleHeightInPxProvider = mainContentVisibleHeightInPxProvider,
                    onDirectionClicked = callbacks.onRedirectToBoothClicked,
                    onExhibitorDetailsClick = callbacks.onShowExhibitorDetailsScreenClick,
                    onBoothItemClicked = { name, externalId -> onNamedItemSelected(callbacks, name, externalId) },
                    onBookmarkButtonClicked = { onDetailsActionClicked(callbacks, selectedDetails) },
                )
            }

            is DetailsState.LoadedCategory -> {
                // Category entries are focused as exhibitor targets, not as booths.
                Route(
                    exhibitorOrRouteDetails = selectedDetails.categoryDetails,
                    onExhibitorOrRouteClick = { name, externalId -> onCategorySelected(callbacks, name, externalId) }
                )
            }

            is DetailsState.Error -> LoadingPlaceError(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Spacing.m,
                        vertical = Spacing.l
                    )
                    .align(Alignment.Center)
                    .wrapContentHeight(),
                resultType = selectedDetails.type,
                onRetry = callbacks.onRetryLocationDetails,
            )

            is DetailsState.Loading -> {
                Loading(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                )
            }
        }
    }
    // Placed after the Box, so back presses are caught for as long as this composable is in
    // composition.
    BackHandler (
        onBack = { closeDetails(callbacks) }
    )
}

/**
 * Displays an error view when loading place details fails
 */
@Composable
private fun LoadingPlaceError(
    modifier: Modifier = Modifier,
    resultType: SearchResultType,
    onRetry: () -> Unit,
) {
    // The title is the label for the SearchResultType that failed to load, so the user sees which
    // kind of item could not be shown.
    val title = stringResource(
        id = toLabelRes(resultType)
    )
    val message = stringResource(
        id = LanneLioStyleIds.errorMessage
    )
    // The type label is the title, with the error text and a retry button under it.
    ErrorView(
        modifier = modifier,
        title = title,
        message = message,
        actionButtonTextTitle = stringResource(LanneLioStyleIds.retryLabel),
        icon = null,
        onActionButtonClick = onRetry
    )
}

/**
 * Called only from the BackHandler, and it always passes false.
 */
private fun closeDetails(callbacks: LanneLioBottomSheetCallbacks) {
    callbacks.onBottomSheetClosed(false)
}

private fun onExhibitorSelected(
    callbacks: LanneLioBottomSheetCallbacks,
    name: String,
    exhibitorId: String,
) {
    callbacks.onLocationSelectionChange(
        FocusAction.FocusTarget.Exhibitor(
            name = name,
            externalId = exhibitorId
        )
    )
}

/**
 * The booth externalId may be null and is passed on unchanged.
 */
private fun onNamedItemSelected(
    callbacks: LanneLioBottomSheetCallbacks,
    name: String,
    externalId: String?
) {
    callbacks.onLocationSelectionChange(
        FocusAction.FocusTarget.Booth(
            name = name,
            externalId = externalId
        )
    )
}

/**
 * Throws ClassCastException for any state other than LoadedExhibitor; it is wired up only in that
 * branch.
 */
private fun onDetailsActionClicked(
    callbacks: LanneLioBottomSheetCallbacks,
    details: DetailsState
) {
    callbacks.onBookmarkClicked(
        (details as DetailsState.LoadedExhibitor)
            .exhibitorDetails.exhibitorKey.id,
    )
}

/**
 * Gives the same exhibitor focus as onExhibitorSelected, except that the id may be null here.
 */
private fun onCategorySelected(
    callbacks: LanneLioBottomSheetCallbacks,
    name: String,
    externalId: String?
) {
    callbacks.onLocationSelectionChange(
        FocusAction.FocusTarget.Exhibitor(
            name = name,
            externalId = externalId
        )
    )
}
