/*
 * Draws a drawable resource through Compose's Image, recoloured by a tint filter, with the
 * caller's modifier and content description passed straight through.
 */
package images

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/** A tinted drawable, as the meeting's support section shows its picture. */
@Composable
fun imageComponent(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int,
    tintColor: Color,
    contentDescription: String?,
) {
    // ColorFilter.tint replaces the drawable's own colours, so a multicolour drawable comes out
    // flat in tintColor.
    Image(
        painter = painterResource(image),
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(tintColor),
        modifier = modifier,
    )
}
