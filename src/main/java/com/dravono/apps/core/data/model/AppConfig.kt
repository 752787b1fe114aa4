package com.dravono.apps.core.data.model

/**
 * The configuration the backend serves to the app, stored whole by PreferencesManager.
 */
data class AppConfig(
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
)
