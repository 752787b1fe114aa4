package com.dravono.apps.core.data.graphql

/**
 * Gives the GraphQL clients the signed-in user's access token, or null when signed out. The auth
 * part binds it from where it keeps its tokens (SessionManager.accessToken).
 */
fun interface AccessTokenProvider {
    fun accessToken(): String?

    /** The server refused the token that a request carried: the session was revoked or expired. */
    fun onTokenRejected() {}
}
