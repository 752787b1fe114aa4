/*
 * Holds the compiled link regexes, with deep links and universal links kept in separate lists.
 */
package deeplink


/**
 * Universal regexes come first, so positional callers must pass them in this order.
 */
data class SupportedLinks(
    private val universalLinksRegexes: List<Regex>,
    private val deepLinksRegexes: List<Regex>,
) {
    fun getDeepLinksRegexes(): List<Regex> = deepLinksRegexes
    fun getUniversalLinksRegexes(): List<Regex> = universalLinksRegexes
}
