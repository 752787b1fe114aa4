/*
 * Builds https feed URLs on the configured host, of the form host/segment/slug/feed/id plus two
 * query flags set to true. Event feeds use the segment "event" and community feeds use "c".
 */
package app.event.redirect

import android.net.Uri
import appconfig.AppConfig

class FeedLinkGenerator(
    private val appConfig: AppConfig
) {
    private fun buildFeedUrl(
        slug: String,
        urlSegmentName: String,
        feedId: String
    ): String = Uri.Builder()
        .scheme(SCHEME)
        .authority(appConfig.host)
        .appendPath(urlSegmentName)
        .appendPath(slug)
        .appendPath("feed")
        .appendPath(feedId)
        .appendQueryParameter("hideMobileNav", "true")
        .appendQueryParameter("isMobileRedirection", "true")
        .build()
        .toString()

    fun getEventFeedUrl(eventSlug: String, feedId: String): String {
        return buildFeedUrl(eventSlug, "event", feedId)
    }

    fun getCommunityFeedUrl(communitySlug: String, feedId: String): String {
        return buildFeedUrl(communitySlug, "c", feedId)
    }

    private companion object {
        private const val SCHEME = "https"
    }
}
