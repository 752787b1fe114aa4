package deeplink

import android.net.Uri
import java.util.regex.Pattern

/**
 * This class is used by [SupportedLinksFactory] to clean up a deep links and universal links from
 * any declared query params. Any trailing "/" in the link must be handled outside the class.
 *
 * For example:
 * * a link like "/dev/conf" won't be modified (`?` character is not present in that link).
 * * a link like "/dev/confs/{id:string}/?filter={filter:boolean}" would be transformed to "/dev/confs/{id:string}/"
 *
 */
class LinkQueryParamsRemover {
    /**
     * Compiled on first use.
     */
    private val queryPattern by lazy { compileQueryPattern() }

    private fun compileQueryPattern(): Pattern {
        val queryParamsDeepLinkPattern = "(\\?)"
        return Pattern.compile(queryParamsDeepLinkPattern) // ? will match "?" character
    }

    /**
     * If the [uriPattern] declares query params, it will transform it to a link without any query params.
     */
    fun removeQueryParams(uriPattern: String): String {
        // Only links whose parsed form has a query are scanned for '?'.
        val shouldCheckForQueryParams = Uri.parse(uriPattern)?.query != null
        return if (shouldCheckForQueryParams) {
            queryPattern.matcher(uriPattern)?.let { matcher ->
                val queryPatternFound = matcher.find()
                if (queryPatternFound) {
                    // Keeps everything before the first '?', including a trailing '/'. For
                    // example, "/a/{id:string}/?f={f:boolean}" becomes "/a/{id:string}/".
                    uriPattern.substring(0, matcher.start())
                } else {
                    uriPattern
                }
            } ?: uriPattern
        } else {
            uriPattern
        }
    }
}
