package jalritec

import androidx.compose.runtime.Composable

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

        is MediaSource.File2 -> {
            FileField(
                fileName = mediaSource.fileName ?: mediaSource.url,
                onDownloadClick = if (!mediaSource.isLocal) {
                    { onDownloadClick(mediaSource.url) }
                } else {
                    null
                }
            )
        }

        // A null source renders no content.
        null -> Unit
    }
}
