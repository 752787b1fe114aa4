package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeProvider

@Composable
fun ShimmerBox(
    gradientWidthInDp: Dp = 80.dp,
    animationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(durationMillis = 1_000, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    ),
    content: @Composable BoxScope.() -> Unit,
) {
    val transition = rememberInfiniteTransition(label = "shimmer infinite transition")

    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = animationSpec,
        label = "shimmer progress animation",
    ).value

    // The band fades from 20% alpha to full colour and back, so both edges blend into the dim
    // overlay. The list ends must stay equal because first() also paints the area outside the
    // band.
    val transparentShimmerColor = ThemeProvider.colors.divider.copy(alpha = 0.2f)
    val shimmerColors = listOf(
        transparentShimmerColor,
        ThemeProvider.colors.divider,
        transparentShimmerColor,
    )

    val shimmerModifier = Modifier.shimmerModifier(
        shimmerColors = shimmerColors,
        gradientWidthInDp = gradientWidthInDp,
        progress = progress,
    )

    Box(modifier = shimmerModifier) {
        content()
    }
}

private fun CacheDrawScope.drawShimmerContent(
    shimmerColors: List<Color>,
    gradientWidthInDp: Dp,
    progress: Float,
): DrawResult {
    val width = size.width
    val gradientWidth = gradientWidthInDp.toPx()
    val shimmerBrush = Brush.horizontalGradient(
        colors = shimmerColors,
        startX = 0f,
        endX = gradientWidth, // 0 to gradientWidth to have the gradient drawn at the beginning of the shimmer
    )

    return onDrawWithContent {
        // Use offscreen compositing to ensure that our shimmer and mask correctly interplay
        // with other content as well as not overdraw other content beneath the shimmer
        val nativeCanvas = drawContext.canvas.nativeCanvas
        // The layer keeps SrcIn limited to the pixels drawn by content(), so only the content's
        // shape is tinted and nothing beneath it. restoreToCount also undoes the translate below.
        val checkPoint = nativeCanvas.saveLayer(null, null)
        // Sweeps the band from fully off the left edge to fully off the right edge. For example,
        // with width 300px and gradient 80px, progress 0 gives -80, 0.5 gives 110 and 1 gives 300.
        val progressX = (progress * (width + gradientWidth)) - gradientWidth
        drawContent()
        // Color overlay using BlendMode.SrcIn. This color overlay ensures that we draw the mask
        // shape in the background and then overlay using SrcIn so that our gradient shows up within
        // the shape
        drawRect(
            color = shimmerColors.first(),
            size = Size(progressX, size.height),
            blendMode = BlendMode.SrcIn,
        )

        // Gradient rectangle drawn from the current progress position,
        // providing the start of our shimmer with transparency
        nativeCanvas.translate(progressX, 0f)
        // Past endX the clamped gradient keeps its last (dim) colour, so everything right of the
        // band gets the same tint as the left overlay.
        drawRect(
            brush = shimmerBrush,
            size = Size(width + gradientWidth, size.height),
            blendMode = BlendMode.SrcIn,
        )

        nativeCanvas.restoreToCount(checkPoint)
    }
}

private fun Modifier.shimmerModifier(
    shimmerColors: List<Color>,
    gradientWidthInDp: Dp,
    progress: Float,
): Modifier {
    // progress is read through .value during composition, so ShimmerBox recomposes on every
    // animation frame and builds this modifier again with the new progress value.
    return drawWithCache {
        drawShimmerContent(
            shimmerColors = shimmerColors,
            gradientWidthInDp = gradientWidthInDp,
            progress = progress,
        )
    }
}
