/*
 * Shows a remote user image as a circle: a square box sized by one dimension resource, clipped to
 * CircleShape, with the image cropped to fill it.
 */
package components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import images.OptimizedAsyncImage

@Composable
fun optimizedUserImage(
    imageUrl: String,
    placeholderResId: Int,
    size: Int,
) {
    // size must be a dimension resource id, since it is resolved through dimensionResource.
    val sizeResource = size

    val radius = dimensionResource(sizeResource)

    val imageSize = Modifier
        .height(dimensionResource(sizeResource))
        .width(radius)

    // The clip comes after sizing, so the circle's diameter equals the box side; a 40dp resource
    // gives a 40dp circle.
    val modifier = imageSize
        .clip(CircleShape)

    OptimizedAsyncImage(
        modifier = modifier,
        data = imageUrl,
        fallback = painterResource(placeholderResId),
        error = null,
        contentScale = ContentScale.Crop,
    )
}
