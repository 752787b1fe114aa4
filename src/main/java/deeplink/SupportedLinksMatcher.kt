package deeplink

/**
 * Class responsible to check if a given link is one of the application
 * [supportedLinks]'s regexes
 */
class SupportedLinksMatcher(private val supportedLinks: SupportedLinks) {

    fun matchesUniversalLink(url: String) =
        supportedLinks.getUniversalLinksRegexes().any { it.containsMatchIn(url) }

    fun matchesDeepLink(url: String) =
        supportedLinks.getDeepLinksRegexes().any { it.containsMatchIn(url) }

    /**
     * Universal links are checked first, and the check stops at the first match. It returns false
     * when both lists are empty.
     */
    fun isSupportedLink(url: String) =
        matchesUniversalLink(url) || matchesDeepLink(url)
}
