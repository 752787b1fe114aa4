package webhelpers

import android.net.Uri
import com.dravono.apps.core.data.graphql.ApiSettings
import javax.inject.Inject

/**
 * The web login page, on the same host as the API, and the hand-back it ends on: a URL whose query
 * carries the new session's access_token and refresh_token.
 */
class LoginWebHelper @Inject constructor() {

    fun createLoginUrl(eventId: String?, shouldPerformLogin: Boolean): String =
        Uri.parse("${ApiSettings.baseUrl}/login").buildUpon()
            .apply { eventId?.let { appendQueryParameter("eventId", it) } }
            // false lets the page offer sign-up as well as log-in
            .appendQueryParameter("performLogin", shouldPerformLogin.toString())
            .build()
            .toString()

    fun readTokens(url: String): WebSessionTokens? = readHandBackTokens(url)
}

data class WebSessionTokens(val accessToken: String, val refreshToken: String)

/**
 * Null unless the URL is on the API's scheme and host and carries both tokens, so every other page
 * keeps loading in the web view.
 */
internal fun readHandBackTokens(url: String): WebSessionTokens? {
    val uri = Uri.parse(url)
    if (uri.isOpaque) return null
    val apiUri = Uri.parse(ApiSettings.baseUrl)
    if (!uri.scheme.equals(apiUri.scheme, ignoreCase = true)) return null
    if (!uri.host.equals(apiUri.host, ignoreCase = true)) return null
    val accessToken = uri.getQueryParameter("access_token")
    val refreshToken = uri.getQueryParameter("refresh_token")
    if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) return null
    return WebSessionTokens(accessToken, refreshToken)
}
