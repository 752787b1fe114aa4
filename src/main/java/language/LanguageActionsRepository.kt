package language

/** What the app did about languages in this run: whether it already offered to switch language. */
class LanguageActionsRepository {
    var languageDialogShown: Boolean = false
}

// The backend's language of the user, among the languages the app offers.
typealias BackendLanguage = SupportedLanguage
