/*
 * The request that authorizes the socket session with the user's access token.
 */
package com.dravono.apps.socket.model.requests

import request.SocketRequest

/**
 * Only the token is sent; the request's uuid sits beside it.
 */
data class AuthRequestPayload(val accessToken: String)

data class AuthRequest(
    override val uuid: String,
    override val payload: AuthRequestPayload,
) : SocketRequest<AuthRequestPayload>
