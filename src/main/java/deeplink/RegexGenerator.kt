package deeplink


/**
 * This class is used by [SupportedLinksFactory] to create regexes from a supported link.
 *
 * Supported links could contain placeholders, like:
 * * a link like "/dev/conf" won't have any placeholder.
 * * a link like "/dev/confs/{id:string}" will have one placeholder
 * * a link like "/dev/confs/{id:string}/from/{from:date}/to/{to:date}" will have 3 placeholders
 * In order to know whether a given link matches one of our supported links, the simplest way
 * is to create a regex for every declared link. If any of those match the received link, the process
 * can continue.
 */
class RegexGenerator {
    fun generateRegex(linkWithPlaceholders: String): Regex {
        // Replace any placeholder such as "{id:String}" to "((?!/).)*". This regex expression means
        // "match everything until you hit the next forward slash". Latest "$" indicates the regex should end
        // at that point meaning that deep links won't match things like:
        // /dev/confs/4 -> it won't match because this supported link "/dev/conf" doesn't have
        // a placeholder that allows receiving an id in the url
        val pathParameterRegex = PLACEHOLDER_REGEX.replace(linkWithPlaceholders, "((?!/).)*") + "$"
        return Regex(pathParameterRegex)
    }

    private companion object {
        /**
         * Matches anything that's between { and }, so if you have:
         * /login/{id:string}/
         * It would replace {id:string}
         */
        private val PLACEHOLDER_REGEX = Regex("\\{.*?\\}")
    }
}
