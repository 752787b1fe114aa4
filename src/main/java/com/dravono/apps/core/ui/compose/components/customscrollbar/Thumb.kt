/*
 * Draws a scrollbar thumb pinned to the top-end corner of a BoxWithConstraints, with an optional
 * indicator placed to its left. ThumbProperties supplies its position, size, look and state. The
 * thumb is moved down by a fraction of the container height. The indicator shows only when content
 * is passed and isSelected is true. Its opacity animates with isInAction.
 */
package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import resources.R

@Composable
fun Thumb(
    scope: BoxWithConstraintsScope,
    firstVisibleItemIndex: Int,
    thumbProperties: ThumbProperties,
    indicatorContent: (@Composable (Int) -> Unit)? = null,
) {
    // Fades in quickly while scrolling, fades out with a delay afterwards
    val indicatorContentAlpha by animateFloatAsState(
        targetValue = if (thumbProperties.isInAction) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (thumbProperties.isInAction) 75 else 500,
            delayMillis = if (thumbProperties.isInAction) 0 else 400,
        ),
        label = "thumb alpha animation",
    )

    // Height in pixels taken from the max height constraint. For example, 1000 px with offset 0.25
    // moves the thumb 250 px down. graphicsLayer moves it only when drawn, without a new layout
    // pass.
    val containerSize = scope.constraints.maxHeight.toFloat()

    ConstraintLayout(
        with(scope) { Modifier.align(Alignment.TopEnd) }
            .graphicsLayer(translationY = containerSize * thumbProperties.offset)
    ) {
        val (backgroud, headerRef) = createRefs()

        // Padding comes before clip and background, so the end gap stays outside the colored
        // shape.
        Box(
            Modifier
                .padding(end = thumbProperties.padding)
                .clip(thumbProperties.shape)
                .width(thumbProperties.width)
                .fillMaxHeight(thumbProperties.normalizedHeight)
                .background(thumbProperties.color)
                .constrainAs(backgroud) {
                    end.linkTo(parent.end)
                }
        )

        // The reference is created either way, but the indicator is only laid out when this holds.
        if (indicatorContent != null && thumbProperties.isSelected) {
            Box(
                Modifier
                    .padding(end = dimensionResource(R.dimen.thumb_indicator_padding))
                    .alpha(indicatorContentAlpha)
                    .constrainAs(headerRef) {
                        // Top, bottom and end links together center the indicator vertically on
                        // the thumb, with its right edge at the thumb's left edge.
                        top.linkTo(backgroud.top)
                        bottom.linkTo(backgroud.bottom)
                        end.linkTo(backgroud.start)
                    }
            ) {
                // The indicator gets the list's first visible item index to show.
                indicatorContent(firstVisibleItemIndex)
            }
        }
    }
}
