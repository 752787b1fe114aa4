package com.dravono.apps.android.ui.me.settings

/** One-shot requests of the settings screen: a web page, leaving for the language list, a message. */
sealed class SettingsEvent {
    data class OpenUrl(val url: String) : SettingsEvent()

    data object NavigateAway : SettingsEvent()

    data class ShowMessage(val message: String) : SettingsEvent()
}

// The screen handles the same events under this name.
typealias SettingsEvents = SettingsEvent
