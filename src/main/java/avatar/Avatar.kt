/*
 * Draws a clipped circle on the paper colour, with the person's initials centred and, when an
 * image URL is given, the loaded image cropped over them, so the initials stay visible while no
 * image is drawn.
 */
package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import theme.ThemeProvider

/** A person's round picture of the given size (a dimension resource), over their initials. */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    name: String,
    imageUrl: String?,
    size: Int,
) {
    Box(
        modifier = modifier
            .size(dimensionResource(size))
            .clip(CircleShape)
            .background(ThemeProvider.colors.paper),
        contentAlignment = Alignment.Center,
    ) {
        // Initials are the first letters of the first two non-blank words, as written: "Blue River
        // Team" gives "BR", "blue" gives "b", and an empty name gives none.
        Text(
            text = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) },
            color = ThemeProvider.colors.onPaper,
        )
        if (imageUrl != null) {
            AsyncImage(model = imageUrl, contentDescription = name, contentScale = ContentScale.Crop)
        }
    }
}
