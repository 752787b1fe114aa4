/*
 * Immutable record of an uploaded file's URL, MIME type and name.
 */
package upload

data class UploadedFile(
    val fileUrl: String,
    val mimeType: String,
    val fileName: String,
)
