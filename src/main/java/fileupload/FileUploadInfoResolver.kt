package fileupload

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** Reads a picked file's name, type, size and bytes through the ContentResolver. */
class FileUploadInfoResolver(private val contentResolver: ContentResolver) {

    /** Null when the uri can't be queried (gone, or no access). */
    fun resolve(uri: Uri): UploadInfo? {
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return null
        return cursor.use {
            if (!it.moveToFirst()) return null
            val name = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            val size = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
            val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
            UploadInfo(name, mimeType, size, uri)
        }
    }

    fun readBytes(uri: Uri): ByteArray? = contentResolver.openInputStream(uri)?.use { it.readBytes() }
}
