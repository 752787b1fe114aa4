package app.deeplink

import android.net.Uri
import deeplink.SupportedLinksMatcher

class DeepLinkRouter(
    private val linkValidator: SupportedLinksMatcher,
    private val linkResolver: LinkResolver,
    private val homeLinkResolver: HomeLinkResolver
) {
    private fun List<String>.isEventForSlug(slug: String) =
        this[0] == "event" && this[1] == slug

    /**
     * Size is checked first so isEventForSlug never indexes past a one-segment path.
     */
    private fun List<String>.isNotMatchingEvent(slugToMatch: String) =
        size < 2 || !isEventForSlug(slugToMatch)

    /**
     * Resolves the path of [url], which has to start with `event/<slugToMatch>`.
     *
     * A path of two segments is handed to the home link resolver. A path of four or more
     * segments becomes a [LinkDestination.Redirection] built from the entity type, its id,
     * an optional sub id and the query parameters of the link. Any other path is
     * [LinkDestination.Invalid].
     */
    private fun resolveRoute(url: String, slugToMatch: String): LinkDestination {
        val uri = Uri.parse(url)
        val segments = uri.pathSegments

        return when {
            segments.isNotMatchingEvent(slugToMatch) -> LinkDestination.Invalid

            // Exactly event/<slug>, with any query string, goes to the home resolver.
            segments.size == 2 -> homeLinkResolver.resolve(uri::getQueryParameter)

            // Three segments name an entity type but no id, so nothing can be resolved.
            segments.size < 4 -> LinkDestination.Invalid

            else -> LinkDestination.Redirection(
                redirection = linkResolver.resolveLink(
                    segments[2],
                    segments[3],
                    segments.getOrNull(4),
                    uri::getQueryParameter,
                )
            )
        }
    }

    fun resolveDeepLink(url: String, slugToMatch: String): LinkDestination {
        // Links the matcher rejects are never parsed, whatever their path.
        if (!linkValidator.matchesUniversalLink(url)) {
            return LinkDestination.Invalid
        }

        return resolveRoute(url, slugToMatch)
    }
}
