/*
 * Turns each shareable entity into an https link on the host taken from the injected config.
 * buildShareUrl picks the path segment name and id for each variant, then buildUrl assembles the
 * path from the slug prefix, slug value, segment and id through Uri.Builder. No state is held
 * beyond the config.
 */
package app.share

import android.net.Uri
import appconfig.AppConfig
import javax.inject.Inject

/**
 * Builds shareable web URLs from [ShareableUrlContent] using [AppConfig] for the base host.
 *
 * URL format: `https://{host}/{c|event}/{slug}/{segment}/{id}`
 */
class ShareUrlBuilder @Inject constructor(private val appConfig: AppConfig) {

    fun buildShareUrl(shareableUrlContent: ShareableUrlContent): String {
        return when (shareableUrlContent) {
            is ShareableUrlContent.Exhibitor -> buildUrl(
                slug = shareableUrlContent.slug,
                segmentName = "exhibitor",
                id = shareableUrlContent.exhibitorId,
            )
            is ShareableUrlContent.Session -> buildUrl(
                slug = shareableUrlContent.slug,
                segmentName = "planning",
                id = shareableUrlContent.sessionId,
            )
            is ShareableUrlContent.Person -> buildUrl(
                slug = shareableUrlContent.slug,
                segmentName = "person",
                id = shareableUrlContent.personId,
            )
            is ShareableUrlContent.Product -> buildUrl(
                slug = shareableUrlContent.slug,
                segmentName = "product",
                id = shareableUrlContent.productId,
            )
        }
    }

    private fun buildUrl(slug: UrlSlug, segmentName: String, id: String): String {
        // appendPath percent-encodes each segment, so a slash or space inside the slug or id stays
        // within one segment.
        return Uri.Builder()
            .scheme("https")
            .authority(appConfig.host)
            .appendPath(slugPrefix(slug))
            .appendPath(slug.value)
            .appendPath(segmentName)
            .appendPath(id)
            .build()
            .toString()
    }

    private fun slugPrefix(slug: UrlSlug): String {
        return when (slug) {
            is UrlSlug.CommunitySlug -> "c"
            is UrlSlug.EventSlug -> "event"
        }
    }

    private companion object
}
