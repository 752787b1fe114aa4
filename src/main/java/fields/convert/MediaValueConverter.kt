package fields.convert

import jalritec.MediaValue

class MediaValueConverter {
    fun toMediaValue(url: String, mimeType: String?): MediaValue = when {
        // Only "image/" types become Image. A null or any other type falls back to File2.
        mimeType?.startsWith("image/") == true -> MediaValue.Image(url, false)
        else -> MediaValue.File2(url, null, false)
    }
}
