/*
 * Draws one avatar image or a cluster of overlapping avatar circles, depending on how many URLs
 * are passed. MultiPersonIcon picks the layout from the list size. The group layouts size each
 * image as a fixed fraction of the width inside a ConstraintLayout, so positions scale with
 * whatever width the caller's modifier gives. Every image is loaded through SingleIcon, which
 * falls back to placeholder and error drawables. In Compose, later children draw on top of earlier
 * ones, and some circles are clipped with CutoutShape instead of a plain circle.
 */
package com.dravono.apps.core.ui.compose.components.multiperson

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.dravono.apps.core.ui.R
import imagemodel.ImageModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlin.collections.firstOrNull
import com.dravono.apps.core.ui.compose.components.multiperson.Cutout as CircleCutout
import com.dravono.apps.core.ui.compose.components.multiperson.CutoutShape as CutoutCircleShape

@Composable
private fun GroupOfThreeIcon(imageUrls: ImmutableList<String?>, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier) {
        val (circleOne, circleTwo, circleThree) = createRefs()

        // This circle spans 0 to 54% of the width from the top-start corner. The third circle ends
        // at the right edge and so starts at 46%, which means the two overlap by 8% of the width.
        SingleIcon(
            imageUrls[0],
            Modifier
                .fillMaxWidth(fraction = 0.54f)
                .constrainAs(circleOne) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .clip(
                    CutoutCircleShape(
                        persistentListOf(
                            CircleCutout(110, 0.14f, 0.04f),
                            CircleCutout(174, 0.18f, 0.05f),
                        )
                    )
                ),
        )

        // The second circle starts 4.2% in from the start edge and sits on the bottom, so it
        // covers 4.2% to 58.2% horizontally.
        val leftGuideline = createGuidelineFromStart(0.042f)
        SingleIcon(
            imageUrls[1],
            Modifier
                .clip(CircleShape)
                .fillMaxWidth(fraction = 0.54f)
                .constrainAs(circleTwo) {
                    start.linkTo(leftGuideline)
                    bottom.linkTo(parent.bottom)
                },
        )

        // The third circle's top edge is pinned 17% of the height below the top.
        val topGuideline = createGuidelineFromTop(0.17f)
        SingleIcon(
            imageUrls[2],
            Modifier
                .fillMaxWidth(fraction = 0.54f)
                .constrainAs(circleThree) {
                    top.linkTo(topGuideline)
                    end.linkTo(parent.end)
                }
                .clip(CutoutCircleShape(persistentListOf(CircleCutout(235, 0.14f, 0.03f)))),
        )
    }
}

@Composable
private fun GroupOfTwoIcon(imageUrls: ImmutableList<String?>, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier) {
        val (bottomLeft, topRight) = createRefs()

        // Each circle is 66% of the width, one pinned bottom-start and one top-end, so they
        // overlap by 32% of the width (66 + 66 − 100).
        SingleIcon(
            imageUrls[0],
            Modifier
                .fillMaxWidth(fraction = 0.66f)
                .clip(CircleShape)
                .constrainAs(bottomLeft) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
        )

        SingleIcon(
            imageUrls[1],
            Modifier
                .fillMaxWidth(fraction = 0.66f)
                .clip(CutoutCircleShape(persistentListOf(CircleCutout(225, 0.25f, 0.1f))))
                .constrainAs(topRight) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
        )
    }
}

@Composable
fun MultiPersonIcon(imageUrls: ImmutableList<String?>, modifier: Modifier = Modifier) {
    Box {
        // Any count of three or more takes the three-circle layout, which reads only indices 0 to
        // 2. An empty list draws nothing inside the Box.
        when (imageUrls.count()) {
            0 -> {}
            // The caller's modifier is applied to the image itself, not to the outer Box.
            1 -> SingleIcon(imageUrls.firstOrNull(), modifier.clip(CircleShape))
            2 -> GroupOfTwoIcon(imageUrls, modifier)
            else -> GroupOfThreeIcon(imageUrls, modifier)
        }
    }
}

@Composable
private fun SingleIcon(url: String?, modifier: Modifier = Modifier) {
    // Crop scaling fills the clipped shape completely. A null contentDescription leaves the image
    // without an accessibility label.
    AsyncImage(
        // Without a URL the placeholder drawable is shown instead
        model = if (url == null) R.drawable.avatar_placeholder else ImageModel.Url(url),
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(id = R.drawable.avatar_placeholder),
        error = painterResource(id = R.drawable.avatar_error),
        contentScale = androidx.compose.ui.layout.ContentScale.Crop
    )
}
