package app.image.url

import android.net.Uri

class ImageUrlGenerator(
    private val imageApiHost: String,
) {
    private companion object;

    /**
     * "m" is always "fit". "w" and "h" are added only when non-null. Uri.Builder percent-encodes
     * originalUrl.
     */
    fun generateUrl(originalUrl: String, width: Int?, height: Int?) =
        Uri.Builder().scheme("https").authority(imageApiHost)
            .appendQueryParameter("u", originalUrl)
            .appendQueryParameter("m", "fit").apply {
                width?.let { appendQueryParameter("w", it.toString()) }
                height?.let { appendQueryParameter("h", it.toString()) }
            }
            .build()
            .toString()
}
