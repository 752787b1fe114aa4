package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image loaded from its URL, with a placeholder while it loads and a fallback when it can't be had. */
@Composable
fun RemoteImage(
    modifier: Modifier,
    url: String,
    placeholder: Painter,
    fallback: Painter,
    contentDescription: String?,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = fallback,
        fallback = fallback,
        contentScale = contentScale,
    )
}
