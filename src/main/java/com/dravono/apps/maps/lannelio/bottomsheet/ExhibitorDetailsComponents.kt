/*
 * Builds the bottom-sheet body for a selected exhibitor. ExhibitorDetail is the public entry
 * point: it gives ComponentWithStickBottomBar a content slot and a bottom-bar slot, and passes the
 * visible-height provider through unchanged. The content slot shows the header, the exhibitor's
 * name and its booths, with a drag handle overlaid. The bar slot holds the directions and bookmark
 * buttons. Clicks are reported upward through callbacks, and these composables keep no state of
 * their own.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.buttons.ButtonVariant
import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.OutlinedIconOnlyButtonMedium
import com.dravono.apps.maps.lannelio.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import mapdetails.ExhibitorDetails

@Composable
private fun ExhibitorButtonsBar(
    modifier: Modifier = Modifier,
    isBookmarked: Boolean?,
    onDirectionClicked: () -> Unit,
    onBookmarkButtonClicked: () -> Unit,
) {
    // Background comes before both paddings, so the background colour also fills the padded area
    // and the navigation-bar inset beneath the buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeProvider.colors.background)
            .padding(Spacing.m)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the directions button take all the width left after the bookmark button
        // and the Spacing.s gap.
        FilledButtonMedium(
            Modifier.weight(1f),
            { onDirectionClicked() },
            stringResource(R.string.get_directions),
            icon = R.drawable.ic_directions,
        )
        // The bookmark button is only shown when the bookmark state is known
        if (isBookmarked != null) {
            // When isBookmarked is true the button uses the Tonal variant and the filled icon.
            // When it is false it uses Default with the outline icon.
            OutlinedIconOnlyButtonMedium(
                variant = if (isBookmarked) ButtonVariant.Tonal else ButtonVariant.Default,
                iconRes = if (isBookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark,
                onClick = onBookmarkButtonClicked,
            )
        }
    }
}

@Composable
fun ExhibitorDetail(
    exhibitorDetails: ExhibitorDetails,
    modifier: Modifier = Modifier,
    mainContentVisibleHeightInPxProvider: () -> Int?,
    onExhibitorDetailsClick: (String) -> Unit,
    onBoothItemClicked: (String, String) -> Unit,
    onDirectionClicked: () -> Unit,
    onBookmarkButtonClicked: () -> Unit,
) {
    ComponentWithStickBottomBar(
        modifier.fillMaxWidth(),
        {
            ExhibitorDetailsContent(exhibitorDetails, onExhibitorDetailsClick, onBoothItemClicked)
            // Declared after the content, so the handle is drawn over it at the top centre.
            MapDragHandle(Modifier.align(Alignment.TopCenter))
        },
        {
            ExhibitorButtonsBar(
                isBookmarked = exhibitorDetails.isBookmarked,
                onDirectionClicked = onDirectionClicked,
                onBookmarkButtonClicked = onBookmarkButtonClicked,
            )
        },
        mainContentVisibleHeightInPxProvider,
    )
}

@Composable
private fun ExhibitorDetailsContent(
    exhibitorDetails: ExhibitorDetails,
    onExhibitorDetailsClick: (String) -> Unit,
    onBoothItemClicked: (String, String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only the logo is passed here, and the banner is always null.
        ExhibitorDetailsHeader(logoUrl = exhibitorDetails.logoUrl, bannerUrl = null)
        Spacer(Modifier.height(Spacing.s))
        // Tapping the name reports the exhibitor key's id rather than the display name.
        DetailsItem(
            R.drawable.ic_exhibitor,
            exhibitorDetails.name,
            Typography.headingLarge,
            onItemClicked = { onExhibitorDetailsClick(exhibitorDetails.exhibitorKey.id) },
        )
        val components = exhibitorDetails.booths
        // When booths is null no list is composed at all. An empty list gives a LazyColumn with no
        // items.
        if (components != null) {
            LazyColumn {
                // A booth without an externalId sends its name twice. For example, name "A1" with
                // a null externalId calls onBoothItemClicked("A1", "A1").
                items(components) { booth ->
                    DetailsItem(
                        R.drawable.ic_booth,
                        booth.name,
                        Typography.bodyMedium,
                        false,
                        { onBoothItemClicked(booth.name, booth.externalId ?: booth.name) },
                    )
                }
            }
        }
        Spacer(Modifier.height(Spacing.s))
    }
}
