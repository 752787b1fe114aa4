/*
 * Shows the panel for an active route, with the destination, the origin, an end-route button, and
 * a duration and distance line, all taken from one RouteDetails value. DirectionDetails builds the
 * surface and hands parts of the route to two private composables that only lay out text. The same
 * onEndRouting callback is used by the button and by the system back press, so both end routing
 * the same way.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dravono.apps.maps.lannelio.R
import components.ActionButton
import components.ButtonSeverity
import uimodel.RouteSummary as RouteDetails
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun DirectionDetails(
    routeDetails: RouteDetails,
    modifier: Modifier = Modifier,
    onEndRouting: () -> Unit
) {
    // Only the top corners are rounded, by Spacing.m. The bottom corners get 0.1.dp, so the
    // panel's lower edge is nearly square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = Spacing.m,
            topEnd = Spacing.m,
            bottomEnd = 0.1.dp,
            bottomStart = 0.1.dp,
        ),
        color = ThemeProvider.colors.surface,
        shadowElevation = Spacing.m,
    ) {
        // The Spacing.m padding is applied first, and the navigation bar inset is added inside it.
        // This keeps the content above the system navigation bar while keeping the normal margin.
        Column(
            modifier = Modifier
                .padding(Spacing.m)
                .navigationBarsPadding()
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.s),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_route),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.direction_icon_size)),
                )
                // weight(1.0f) gives the texts whatever width is left after the fixed-size icon
                // and the button. A long place name is then cut short with an ellipsis rather than
                // pushing the button out of the row.
                FromToTexts(
                    from = routeDetails.from,
                    to = routeDetails.to,
                    modifier = Modifier.weight(1.0f)
                )
                // The small top padding moves the button down slightly from the row's vertical
                // center.
                ActionButton(
                    modifier = Modifier
                        .padding(top = Spacing.xs),
                    onClick = onEndRouting,
                    label = stringResource(R.string.end_route),
                    severity = ButtonSeverity.Danger,
                )
            }
            DurationAndDistance(
                duration = routeDetails.duration,
                distance = routeDetails.distance,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.s)
            )
        }
    }
    // Back press ends the routing
    BackHandler(
        onBack = onEndRouting
    )
}

@Composable
private fun FromToTexts(
    from: String,
    to: String,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The destination comes first, in the larger heading style. The origin sits below it in
        // body style. Each is limited to one line and ends with an ellipsis when it is too long.
        Text(
            modifier = Modifier.padding(horizontal = Spacing.s),
            text = to,
            color = ThemeProvider.colors.textPrimary,
            style = Typography.headingLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier.padding(
                horizontal = Spacing.s,
                vertical = Spacing.xs,
            ),
            text = from,
            color = ThemeProvider.colors.textPrimary,
            style = Typography.HeadingStyles.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun DurationAndDistance(
    duration: String,
    distance: String,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs)
    ) {
        Text(
            text = duration,
            color = ThemeProvider.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.titleLarge
        )
        // A middle dot separates the two values. Duration uses the primary color and title style,
        // so it stands out more than distance, which uses the secondary color.
        Text(
            text = "·",
            color = ThemeProvider.colors.textSecondary,
            style = Typography.HeadingStyles.body
        )
        Text(
            text = distance,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = ThemeProvider.colors.textSecondary,
            style = Typography.HeadingStyles.body
        )
    }
}
