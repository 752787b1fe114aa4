package deeplink

import logging.Logger

/**
 * This class is in charge of creating a [SupportedLinks] (which contains a list of regexes,
 * one for every deep link and universal link supported by the application).
 */
class SupportedLinksFactory(
    private val linkQueryParamsRemover: LinkQueryParamsRemover,
    private val regexGenerator: RegexGenerator
) {

    fun createSupportedLinks(
        deepLinks: List<String>,
        universalLinks: List<String>
    ): SupportedLinks {
        // Query params are removed from universal links before generating their regexes.
        val buffer = StringBuilder("Initiating deep links and universal links setup. \n")
        buffer.append("Supported deep links:\n")
        // Deep links have their query params removed before their regexes are built.
        val deepLinkRegexes = deepLinks.map {
            buffer.append("\t* $it")
            buffer.append('\n')
            regexGenerator.generateRegex(linkQueryParamsRemover.removeQueryParams(it))
        }
        buffer.append("Supported universal links:\n")
        buffer.append('\n')
        // The log lists each universal link as declared, before its query params are removed.
        val universalLinksRegexes = universalLinks.map {
            buffer.append("\t* $it")
            buffer.append('\n')
            val linkWithoutQueryParams = linkQueryParamsRemover.removeQueryParams(it)
            regexGenerator.generateRegex(linkWithoutQueryParams)
        }
        Logger.log(buffer.toString())
        // Argument order matters: universal links come first, then deep links.
        return SupportedLinks(universalLinksRegexes, deepLinkRegexes)
    }
}
