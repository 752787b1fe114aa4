package language

/**
 * One language row, where active makes the row show its active-language image.
 */
data class LanguageItem(
    val languageEnum: SupportedLanguage,
    val active: Boolean = false,
    val isSupportedByEvent: Boolean = false
) : LanguageListItem()
