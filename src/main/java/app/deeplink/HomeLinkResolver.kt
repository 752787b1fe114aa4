package app.deeplink

/**
 * A link to the event itself (event/<slug>) opens the event's home.
 */
class HomeLinkResolver {
    @Suppress("UNUSED_PARAMETER")
    fun resolve(queryParameterProvider: (String) -> String?): LinkDestination = LinkDestination.Home
}
