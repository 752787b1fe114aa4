/*
 * Describes and draws one button of the rating dialog. ButtonProperties holds its colours, string
 * resources and click action, and RatingButton takes the same five values as separate parameters
 * and lays them out as a column, with a round image above a label.
 */
package rating

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.ThemeProvider

/** A button of the rating dialog: its image colour on its background, its label and what it does. */
data class ButtonProperties(
    val image: Color,
    val imageBackgroundColor: Color,
    @param:StringRes val text: Int,
    @param:StringRes val accessibilityLabel: Int,
    val onClick: () -> Unit,
)

/** A round image over its label; the whole of it is the touch target. */
@Composable
internal fun RatingButton(
    image: Color,
    imageBackgroundColor: Color,
    @StringRes text: Int,
    @StringRes accessibilityLabel: Int,
    onClick: () -> Unit,
) {
    /**
     * Read out here because stringResource is composable and cannot be called inside the
     * non-composable semantics lambda.
     */
    val description = stringResource(accessibilityLabel)
    /**
     * Padding comes after clickable, so the 8dp margin lies inside the touch target and its
     * ripple.
     */
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .semantics { contentDescription = description }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(56.dp).clip(CircleShape).background(imageBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // The image is a plain 28dp circle of its colour centred in the 56dp one, which leaves
            // a 14dp ring of the background colour, since (56 - 28) / 2 = 14.
            Box(modifier = Modifier.size(28.dp).clip(CircleShape).background(image))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label always takes the theme's primary text colour, whatever the button's colours
        // are.
        Text(text = stringResource(text), color = ThemeProvider.colors.textPrimary)
    }
}
