/*
 * Shows a remote exhibitor image in a square box whose side comes from one dimension resource,
 * with the image scaled to fill the width.
 */
package components

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import images.OptimizedAsyncImage

/**
 * An exhibitor image sized by the [size] dimension resource, falling back to [placeholderResId].
 */
@Composable
fun optimizedExhibitorImage(
    imageUrl: String,
    placeholderResId: Int,
    @DimenRes size: Int,
) {
    val radius = dimensionResource(size)

    // Both sides read the same resource, so a 64dp resource gives a 64dp by 64dp box.
    val imageSize = Modifier
        .height(dimensionResource(size))
        .width(radius)

    OptimizedAsyncImage(
        modifier = imageSize,
        data = imageUrl,
        fallback = painterResource(placeholderResId),
        error = null,
        contentScale = ContentScale.FillWidth,
    )
}
