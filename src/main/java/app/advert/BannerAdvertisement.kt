package app.advert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import imagemodel.ImageModel
import ui.R

/**
 * A composable that renders a banner advertisement on its full width with a 4:1 aspect ratio.
 *
 * UI behaviour:
 * - Clicking on the ad image calls [onClick]
 * - When the ad image fails to load, the banner collapses to a 1dp height
 */
@Composable
fun BannerAdvertisement(
    modifier: Modifier = Modifier,
    advertUrl: String,
    onClick: () -> Unit
) {
    // On a 360dp-wide screen the 4:1 ratio gives a 90dp-high banner, unless the min height is
    // larger.
    SubcomposeAsyncImage(
        model = ImageModel.Url(advertUrl),
        contentScale = ContentScale.FillWidth,
        contentDescription = null
    ) {
        when (painter.state) {
            // Empty and Loading share the success branch, so the slot has its full clickable size
            // while the image is still loading.
            AsyncImagePainter.State.Empty,
            is AsyncImagePainter.State.Loading,
            is AsyncImagePainter.State.Success -> {
                SubcomposeAsyncImageContent(
                    modifier = modifier
                        .defaultMinSize(minHeight = dimensionResource(R.dimen.banner_advert_min_height))
                        .fillMaxWidth()
                        .aspectRatio(4f)
                        .clickable { onClick() }
                )
            }

            is AsyncImagePainter.State.Error -> {
                // A failed ad stays in the layout at 1dp and has no click handler, so it cannot be
                // tapped.
                SubcomposeAsyncImageContent(
                    modifier = modifier.height(1.dp)
                )
            }
        }
    }
}
