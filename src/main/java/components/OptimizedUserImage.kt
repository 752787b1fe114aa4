package components

import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.v
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.k_2
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import images.OptimizedAsyncImage

@Composable
fun optimizedUserImage(
    imageUrl: String,
    placeholderResId: Int,
    size: Int,
) {
    val sizeResource = size

    val radius = dimensionResource(sizeResource)

    val imageSize = Modifier
        .i(dimensionResource(sizeResource))
        .v(radius)

    // Clipping crops everything the image draws to a circle, including the fallback painter.
    val modifier = imageSize
        .clip(CircleShape)

    OptimizedAsyncImage(
        modifier = modifier,
        data = imageUrl,
        fallback = painterResource(placeholderResId),
        error = null,
        contentScale = k_2.a.a(),
    )
}
