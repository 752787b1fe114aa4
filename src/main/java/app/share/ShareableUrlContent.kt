package app.share

/**
 * Resolved content ready to be turned into a shareable web URL.
 * One variant per shareable entity type.
 */
sealed class ShareableUrlContent {

    /**
     * Each variant becomes one path segment in ShareUrlBuilder; the id is the final segment.
     */
    data class Session(
        val slug: UrlSlug,
        val sessionId: String,
    ) : ShareableUrlContent()

    data class Person(
        val slug: UrlSlug,
        val personId: String,
    ) : ShareableUrlContent()

    data class Exhibitor(
        val slug: UrlSlug,
        val exhibitorId: String,
    ) : ShareableUrlContent()

    data class Product(
        val slug: UrlSlug,
        val productId: String,
    ) : ShareableUrlContent()
}
