package language

/**
 * A language and country pair, as the app stores it ("en_US") and builds its Locale from.
 */
data class AppLanguage(
    val language: String,
    val country: String,
)
