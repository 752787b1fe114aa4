package eventview

/** How a redirect view opens its URL: inside the app (IFRAME) or in another app. */
enum class RedirectViewType {
    IFRAME,
    EXTERNAL,
}
