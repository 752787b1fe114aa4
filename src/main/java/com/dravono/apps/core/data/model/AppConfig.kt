package com.dravono.apps.core.data.model

/**
 * The configuration the backend serves to the app, stored whole by PreferencesManager.
 */
data class AppConfig(
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
    val coloring: Coloring = Coloring(),
    // The single community (and event) an app is made for; null for the app of every community.
    val contentConfig: ContentConfig? = null,
    // The exhibitor center's web domain (its qualification form pages); null when it has none.
    val teamWebDomain: String? = null,
    // The web app's address; its account pages (settings, preferences) are under it.
    val baseUrl: String? = null,
    val resourceCenterUrl: String? = null,
    val legalNoticeUrl: String? = null,
    val cookiePolicyUrl: String? = null,
    // Where the app's support is reached on the web; without it, the support messenger opens.
    val supportUrl: String? = null,
) {
    /** The app's colours as the backend sets them (colour ints); null keeps the theme's own. */
    data class Coloring(
        val primary: Int? = null,
        val secondary: Int? = null,
        val text: Int? = null,
    )
}
