/*
 * Draws a rounded, tinted alert strip with a leading icon, wrapping text and an optional trailing
 * ghost button. PendingAlertBanner picks the pending colors from ThemeProvider and forwards its
 * arguments to BaseAlertBanner. BaseAlertBanner uses one content color for the icon tint, the text
 * color and the button background, so all three always match.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui.buttons.GhostButtonMedium
import app.ui.resources.IconResources
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
internal fun BaseAlertBanner(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    backgroundColorRGB: Color,
    contentColorRGB: Color,
    text: String,
    button: AlertBannerButton? = null,
) {
    // The outer row carries the background and its Spacing.s rounded shape, so the button also
    // sits on the tinted strip.
    Row(
        modifier = modifier
            .background(
                color = backgroundColorRGB,
                shape = RoundedCornerShape(Spacing.s)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this inner row all width the button leaves free, so long text wraps
        // instead of pushing the button out; the vertical padding applies only here, not around
        // the button.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = Spacing.s),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading spacer insets the icon from the start edge; there is no matching
            // trailing spacer after the text.
            Spacer(Modifier.width(Spacing.m))
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(Spacing.m),
                tint = contentColorRGB,
            )
            Spacer(Modifier.width(Spacing.s))
            // Inside the inner row the text takes whatever width remains after the spacers and the
            // icon.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = contentColorRGB,
                style = Typography.captionLarge
            )
        }

        // With a null button nothing is drawn here and the inner row fills the whole banner.
        button?.let {
            GhostButtonMedium(
                onClick = button.onClick,
                text = button.text,
                bgColor = contentColorRGB
            )
        }
    }
}

@Composable
fun PendingAlertBanner(
    text: String,
    @DrawableRes iconRes: Int = IconResources.DEFAULT_ICON_RES,
    button: AlertBannerButton? = null,
) {
    // No modifier is exposed, so the base always gets the default Modifier and the caller cannot
    // size or pad the banner.
    BaseAlertBanner(
        iconRes = iconRes,
        backgroundColorRGB = ThemeProvider.colors.pendingBannerBackground,
        contentColorRGB = ThemeProvider.colors.pendingBannerContent,
        text = text,
        button = button,
    )
}
