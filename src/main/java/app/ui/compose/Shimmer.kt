/*
 * Gives a composable an animated shimmer background by sliding a diagonal three-color gradient
 * across it. The measured size is kept in remembered state, updated through onSizeChanged, and
 * sets both the animation range and the gradient's extent.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import theme.ThemeProvider

@Composable
fun Modifier.shimmerEffect(): Modifier {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val sizeF = size.width
    val transition = rememberInfiniteTransition(label = "ShimmerOffsetTransition")
    // The start x moves from -2 to +2 widths over 1200 ms and then repeats; for a width of 100 px
    // it runs from -200 to 200. Before the first measurement the size is zero, so the range is 0
    // to 0.
    val offset = transition.animateFloat(
        initialValue = sizeF * -2f,
        targetValue = sizeF * 2f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1200)),
        label = "ShimmerOffsetFloatAnimation"
    )
    // The end point sits one width to the right and at full height, which makes the band diagonal;
    // with width 100 and offset 50 it spans (50, 0) to (150, height).
    val brush = Brush.linearGradient(
        colors = listOf(
            ThemeProvider.colors.secondary,
            ThemeProvider.colors.buttonTextColor,
            ThemeProvider.colors.secondary,
        ),
        start = Offset(
            x = offset.value,
            y = 0f
        ),
        end = Offset(
            x = offset.value + size.width,
            y = size.height.toFloat()
        ),
    )

    return this
        .background(brush)
        .onSizeChanged {
            // Writing the new size into state recomposes the modifier with the measured
            // dimensions.
            size = it
        }
}
