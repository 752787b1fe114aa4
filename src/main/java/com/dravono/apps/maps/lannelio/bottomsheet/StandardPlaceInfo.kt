/*
 * Shows a place card with the place's icon and name, and a direction button in a bar that sticks
 * to the bottom. Both slots and the visible-height provider go to ComponentWithStickBottomBar,
 * which handles the layout. The isPrimaryLabel flag chooses between the primary and the regular
 * place drawable. Tapping the button only forwards to onDirectionClicked.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.buttons.FilledButtonMedium
import com.dravono.apps.maps.lannelio.LanneLioDimenIds
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun StandardPlaceInfo(
    locationName: String,
    isPrimaryLabel: Boolean,
    mainContentVisibleHeightInPxProvider: () -> Int?,
    onDirectionClicked: () -> Unit,
) {
    // A name that is empty or whitespace-only renders nothing at all, including the direction bar.
    if (locationName.isNotBlank()) {
        // Because Modifier.align takes Alignment.TopCenter here, mainContent runs in a Box scope,
        // so the drag handle sits over the top centre of the row. In the bar, background comes
        // before padding, so the surface color fills the padded area and the navigation bar inset.
        ComponentWithStickBottomBar(
            mainContent = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.m),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With a null contentDescription, accessibility services announce only the
                    // name text beside the icon.
                    Icon(
                        painter = painterResource(if (isPrimaryLabel) LanneLioDrawableIds.primaryPlaceIcon else LanneLioDrawableIds.placeIcon),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(LanneLioDimenIds.placeIconSize)),
                    )
                    Spacer(Modifier.width(Spacing.s))
                    Text(
                        text = locationName,
                        style = Typography.headingLarge,
                    )
                }
                MapDragHandle(Modifier.align(Alignment.TopCenter))
            },
            barContent = {
                FilledButtonMedium(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeProvider.colors.surface)
                        .padding(Spacing.m)
                        .navigationBarsPadding(),
                    onClick = { onDirectionClicked() },
                    text = stringResource(LanneLioStyleIds.directionLabel),
                    icon = LanneLioDrawableIds.directionIcon,
                )
            },
            mainContentVisibleHeightInPxProvider = mainContentVisibleHeightInPxProvider,
        )
    }
}
