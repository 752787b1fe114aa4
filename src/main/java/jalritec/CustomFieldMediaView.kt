/*
 * Renders a titled custom field whose body is either an image or a file name, chosen by the kind
 * of media source. CustomFieldMediaView wraps MediaFieldContent in showTitleWithContent, and
 * MediaFieldContent picks the image row or the file row. Both rows hand DownloadAndRemoveButton a
 * download callback only for non-local sources and null for local ones.
 */
package jalritec

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import theme.ThemeProvider
import theme.Typography

/**
 * Both callbacks receive the source's URL, not its file name.
 */
@Composable
fun CustomFieldMediaView(
    title: String,
    mediaSource: MediaSource?,
    onImageClick: (String) -> Unit,
    onDownloadClick: (String) -> Unit
) {
    showTitleWithContent(
        title = title,
        content = {
            MediaFieldContent(
                mediaSource = mediaSource,
                onImageClick = onImageClick,
                onDownloadClick = onDownloadClick
            )
        }
    )
}

@Composable
private fun MediaFieldContent(
    mediaSource: MediaSource?,
    onImageClick: (String) -> Unit,
    onDownloadClick: (String) -> Unit
) {
    // The when must cover every case of the nullable sealed source, so the null branch is
    // required.
    when (mediaSource) {
        is MediaSource.Image -> {
            MediaImage(
                imageUrl = mediaSource.url,
                onImageClick = { onImageClick(mediaSource.url) },
                onDownloadClick = if (!mediaSource.isLocal) {
                    { onDownloadClick(mediaSource.url) }
                } else {
                    null
                }
            )
        }

        is MediaSource.File -> {
            // A missing file name falls back to the URL, so a File with fileName null still shows
            // its URL as the label.
            FileField(
                fileName = mediaSource.fileName ?: mediaSource.url,
                onDownloadClick = if (!mediaSource.isLocal) {
                    { onDownloadClick(mediaSource.url) }
                } else {
                    null
                }
            )
        }

        // A null source leaves the title with an empty body.
        null -> Unit
    }
}

/** The field's image (a tap opens it), with its download button when it is on the server. */
@Composable
fun MediaImage(imageUrl: String, onImageClick: () -> Unit, onDownloadClick: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.weight(1f).heightIn(max = 200.dp).clickable(onClick = onImageClick),
        )
        DownloadAndRemoveButton(onDownloadClick = onDownloadClick)
    }
}

/** The field's file by its name, with its download button when it is on the server. */
@Composable
fun FileField(fileName: String, onDownloadClick: (() -> Unit)?) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = fileName,
            color = ThemeProvider.colors.textPrimary,
            style = Typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        DownloadAndRemoveButton(onDownloadClick = onDownloadClick)
    }
}
