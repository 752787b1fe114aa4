package app.share

/**
 * URL-safe community or event identifier and the context it belongs to.
 * The variant determines the path prefix when composing shareable URLs.
 */
sealed class UrlSlug {
    /**
     * Goes into the URL as one encoded path segment after the prefix.
     */
    abstract val value: String

    /**
     * Prefix "c"; EventSlug uses "event".
     */
    data class CommunitySlug(override val value: String) : UrlSlug()
    data class EventSlug(override val value: String) : UrlSlug()
}
