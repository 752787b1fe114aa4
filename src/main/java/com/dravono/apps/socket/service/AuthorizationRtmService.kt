package com.dravono.apps.socket.service

/**
 * Authorizes the session on the real-time socket; null when refused or unanswered.
 */
interface AuthorizationRtmService {
    suspend fun authorize(accessToken: String): AuthorizedParticipants?
}

// The users signed in on the socket, as the server counts them when it authorizes this one.
data class AuthorizedParticipants(val participants: List<String>)
