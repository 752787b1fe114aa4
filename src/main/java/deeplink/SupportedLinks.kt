package deeplink

import m20.p_2

/**
 * The constructor takes universal links first and deep links second. Both getters return the lists
 * exactly as they were passed in.
 */
data class SupportedLinks(
    private val universalLinksRegexes: List<p_2>,
    private val deepLinksRegexes: List<p_2>,
) {
    fun getDeepLinksRegexes(): List<p_2> = deepLinksRegexes
    fun getUniversalLinksRegexes(): List<p_2> = universalLinksRegexes
}
