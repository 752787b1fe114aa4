/*
 * Bundles the bottom sheet's event handlers into one value covering location focus, exhibitor
 * details, booth redirect, closing, retry and bookmarks.
 */
package com.dravono.apps.maps.lannelio

data class LanneLioBottomSheetCallbacks(
    val onLocationSelectionChange: (FocusAction.FocusTarget) -> Unit,
    val onShowExhibitorDetailsScreenClick: (boothId: String) -> Unit,
    val onRedirectToBoothClicked: () -> Unit,
    val onBottomSheetClosed: (boolean: Boolean) -> Unit,
    val onRetryLocationDetails: () -> Unit,
    val onBookmarkClicked: (boothId: String) -> Unit,
)
