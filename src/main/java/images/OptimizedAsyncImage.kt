package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * A remote image through Coil: the fallback painter shows while it loads and when there is no
 * data; the error painter, or else the fallback, when it fails.
 */
@Composable
fun OptimizedAsyncImage(
    modifier: Modifier = Modifier,
    data: Any?,
    fallback: Painter?,
    error: Painter?,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AsyncImage(
        model = data,
        contentDescription = null,
        modifier = modifier,
        placeholder = fallback,
        error = error ?: fallback,
        fallback = fallback,
        contentScale = contentScale,
    )
}
