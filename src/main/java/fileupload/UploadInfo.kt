package fileupload

import android.net.Uri

/** What an upload request needs to know of a local file. */
data class UploadInfo(
    val name: String,
    val mimeType: String,
    val size: Long,
    val path: Uri,
) {
    val isImage: Boolean get() = mimeType.startsWith("image/")
}
