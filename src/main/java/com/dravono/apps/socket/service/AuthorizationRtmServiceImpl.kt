package com.dravono.apps.socket.service

import com.dravono.apps.core.data.IdProvider
import com.dravono.apps.socket.model.requests.AuthRequest
import com.dravono.apps.socket.model.requests.AuthRequestPayload
import com.dravono.apps.socket.model.responses.AuthSuccessPayload
import com.dravono.apps.socket.model.responses.AuthSuccessResponse
import com.dravono.apps.socket.model.responses.ErrorResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import response.SocketResponse

/**
 * Outcome of one authorization round trip; a timeout is not a case here but a null result.
 */
private sealed class AuthorizationResult {
    data class Success(val payload: AuthSuccessPayload) : AuthorizationResult()
    object Failure : AuthorizationResult()
}

class AuthorizationRtmServiceImpl(private val rtmService: RtmChannel, private val uuidGenerator: IdProvider) :
    AuthorizationRtmService {

    private companion object {
        /**
         * Milliseconds for withTimeoutOrNull, so 5000 means waiting at most five seconds.
         */
        const val AUTHORIZATION_TIMEOUT = 5000L
    }

    /**
     * Calls the authorization process and waits for a response.
     *
     * This method should:
     * 1. Generates a UUID for the call via [uuidGenerator].
     * 2. Calls the authorization process.
     * 3. Waits for the authorization call to return.
     * 4. Stops waiting after a timeout of 5 seconds and returns [null].
     * 5. Returns nullable [AuthorizationResult].
     */
    private suspend fun callAuthorizationAndWaitForResponseWithTimeout(accessToken: String): AuthorizationResult? {
        // A fresh uuid per call ties the reply to this request, so replies carrying another uuid
        // are skipped.
        val uuid = uuidGenerator.getId()

        return withTimeoutOrNull(AUTHORIZATION_TIMEOUT) {
            // The request is sent from onStart, only once this collector starts, and first() stops
            // collecting at the first reply that maps to a result.
            rtmService.messages
                .onStart { rtmService.send(AuthRequest(uuid = uuid, payload = AuthRequestPayload(accessToken))) }
                .mapNotNull { parseAuthResponse(uuid, it) }
                .first()
        }
    }

    // Only responses carrying the request's uuid produce a result; anything else maps to null.
    private fun parseAuthResponse(clientUuid: String, response: SocketResponse): AuthorizationResult? = when (response) {
        is AuthSuccessResponse -> AuthorizationResult.Success(response.payload)
            .takeIf { response.uuid == clientUuid }
        is ErrorResponse -> AuthorizationResult.Failure
            .takeIf { response.uuid == clientUuid }
        else -> null
    }

    /**
     * Authorizes the current session on the Real Time Messaging Server, with the provided [accessToken].
     *
     * @param accessToken The user's access token
     *
     * @return The [AuthorizedParticipants] or [null] if the authorization failed or timed out.
     */
    override suspend fun authorize(accessToken: String): AuthorizedParticipants? {
        // An error response and a timeout both yield null, so callers cannot tell them apart.
        return when (val result = callAuthorizationAndWaitForResponseWithTimeout(accessToken)) {
            is AuthorizationResult.Success -> AuthorizedParticipants(result.payload.participants)
            AuthorizationResult.Failure -> null
            null -> return null
        }
    }
}
