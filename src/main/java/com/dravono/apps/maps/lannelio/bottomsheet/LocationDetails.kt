/*
 * Two detail cards for the map's bottom sheet, built from the shared DetailsItem row.
 * LocationDetails is for a place and Route is for a group of exhibitors. LocationDetails places
 * its content above a bar that holds the directions button, and that button calls onCloseBack.
 * Route is a plain column with no bar. In both cards the heading row uses the large heading style
 * and the list rows use the body style.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.buttons.FilledButtonMedium
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import com.dravono.apps.maps.lannelio.R
import mapdetails.LocationDetails
import route.ExhibitorRoute
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * A venue location's card: its name and description, the exhibitors found there (a tap focuses
 * one on the plan, by its id) and the directions button.
 */
@Composable
fun LocationDetails(
    locationDetails: LocationDetails,
    onCloseBack: () -> Unit,
    onExhibitorClick: (String, String) -> Unit,
    mainContentVisibleHeightInPxProvider: () -> Int?,
) {
    // ComponentWithStickBottomBar keeps barContent under mainContent.
    // mainContentVisibleHeightInPxProvider is handed to it unchanged.
    ComponentWithStickBottomBar(
        modifier = Modifier.fillMaxWidth(),
        mainContent = {
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.m)) {
                // The heading row gets an empty click lambda, so tapping it does nothing.
                DetailsItem(R.drawable.ic_booth, locationDetails.name, Typography.headingLarge) {}
                // A null description leaves the text out entirely rather than showing an empty
                // line.
                locationDetails.description?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(horizontal = Spacing.m),
                        style = Typography.bodyMedium,
                        color = ThemeProvider.colors.textSecondary,
                    )
                }
                LazyColumn {
                    // Each exhibitor row shows its short description, or its id when that is null.
                    // A tap passes the exhibitor's id as the second argument.
                    items(locationDetails.bravano) { exhibitor ->
                        DetailsItem(
                            R.drawable.ic_exhibitor,
                            exhibitor.shortDescription ?: exhibitor.exhibitorKey.id,
                            Typography.bodyMedium,
                            true,
                        ) { onExhibitorClick("", exhibitor.exhibitorKey.id) }
                    }
                }
            }
            MapDragHandle(Modifier.align(Alignment.TopCenter))
        },
        barContent = {
            FilledButtonMedium(
                modifier = Modifier.fillMaxWidth().padding(Spacing.m).navigationBarsPadding(),
                onClick = onCloseBack,
                text = stringResource(LanneLioStyleIds.directionLabel),
                icon = LanneLioDrawableIds.directionIcon,
            )
        },
        mainContentVisibleHeightInPxProvider = mainContentVisibleHeightInPxProvider,
    )
}

/** A category's card: its name and its exhibitors; a tap focuses that exhibitor on the plan. */
@Composable
fun Route(
    exhibitorOrRouteDetails: ExhibitorRoute,
    onExhibitorOrRouteClick: (String, String?) -> Unit,
) {
    // With no bottom bar here, the navigation-bar padding goes on the column itself.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.m).navigationBarsPadding()) {
        DetailsItem(R.drawable.ic_exhibitor, exhibitorOrRouteDetails.name, Typography.headingLarge) {}
        LazyColumn {
            // One tappable row per entry of bravano, titled with the entry's name.
            items(exhibitorOrRouteDetails.bravano) { exhibitor ->
                DetailsItem(R.drawable.ic_booth, exhibitor.name, Typography.bodyMedium, true) {
                    // Both the name and the external id go to the callback; the external id may be
                    // null.
                    onExhibitorOrRouteClick(exhibitor.name, exhibitor.externalId)
                }
            }
        }
    }
}
