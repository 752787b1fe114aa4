package app.image.url

import android.net.Uri
import com.dravono.apps.core.data.graphql.ApiSettings

class ImageUrlGenerator(
    private val imageApiHost: String,
) {
    private companion object;

    /**
     * The scheme is the API's (ApiSettings): the service is on the API's server, whose host may
     * carry a port.
     * "m" is always "fit". "w" and "h" are added only when non-null. Uri.Builder percent-encodes
     * originalUrl.
     */
    fun generateUrl(originalUrl: String, width: Int?, height: Int?) =
        Uri.Builder().scheme(Uri.parse(ApiSettings.baseUrl).scheme).encodedAuthority(imageApiHost)
            .appendQueryParameter("u", originalUrl)
            .appendQueryParameter("m", "fit").apply {
                width?.let { appendQueryParameter("w", it.toString()) }
                height?.let { appendQueryParameter("h", it.toString()) }
            }
            .build()
            .toString()
}
