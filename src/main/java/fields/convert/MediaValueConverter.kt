package fields.convert

import jalritec.MediaSource

class MediaValueConverter {
    fun toMediaValue(url: String, mimeType: String?): MediaSource = when {
        // Only "image/" types become Image. A null or any other type falls back to File.
        mimeType?.startsWith("image/") == true -> MediaSource.Image(url, false)
        else -> MediaSource.File(url, null, false)
    }
}
