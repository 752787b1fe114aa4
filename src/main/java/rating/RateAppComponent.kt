/*
 * Lays out a rating card as a centered column: a square image, a message of at most three lines,
 * and then a row of two buttons. Each button is drawn by RatingButton from the fields of one
 * ButtonProperties, so callers change the card only through the message resource and the two
 * property objects. The image size and the message padding and spacing come from dimension
 * resources, while the outer padding and the gap under the image are fixed in dp. The message
 * color is read from ThemeProvider, so it follows the active theme.
 */
package rating

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.ThemeProvider

import app.di.DrawableIds
import app.di.DimenIds

/**
 * message must be a string resource ID, because it is resolved with stringResource during
 * composition.
 */
@Composable
internal fun RateAppComponent(
    @StringRes message: Int,
    leftButtonProperties: ButtonProperties,
    rightButtonProperties: ButtonProperties,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same dimension sets both height and width, which keeps the image square.
        // ContentScale.Crop fills that square and cuts off any part of a drawable whose aspect
        // ratio differs.
        Image(
            painter = painterResource(DrawableIds.rating_image),
            contentDescription = "My Image",
            modifier = Modifier
                .height(dimensionResource(DimenIds.rating_image_size))
                .width(dimensionResource(DimenIds.rating_image_size)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Text longer than three lines is cut at the third line. The equal start and end padding
        // narrows the wrap width on both sides, so centered lines stay centered.
        Text(
            text = stringResource(message),
            modifier = Modifier.padding(
                start = dimensionResource(DimenIds.rating_message_horizontal_padding),
                end = dimensionResource(DimenIds.rating_message_horizontal_padding),
            ),
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Center,
            maxLines = 3,
            style = TextStyle(fontSize = 20.sp),
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenIds.rating_message_bottom_spacing)))
        // SpaceEvenly leaves equal gaps before, between and after the two buttons, so the pair
        // sits symmetrically however wide the row is.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The left button is composed first, so it is the first of the pair in layout order.
            RatingButton(
                leftButtonProperties.image,
                leftButtonProperties.imageBackgroundColor,
                leftButtonProperties.text,
                leftButtonProperties.accessibilityLabel,
                leftButtonProperties.onClick,
            )
            RatingButton(
                rightButtonProperties.image,
                rightButtonProperties.imageBackgroundColor,
                rightButtonProperties.text,
                rightButtonProperties.accessibilityLabel,
                rightButtonProperties.onClick,
            )
        }
    }
}
