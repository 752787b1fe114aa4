/*
 * Requests to start and stop watching an element. Both carry the same kind-and-id payload, so only
 * the request type tells them apart.
 */
package com.dravono.apps.socket.model.requests

import request.SocketRequest

data class WatchPayload(val kind: String, val id: String)

data class WatchRequest(
    override val uuid: String,
    override val payload: WatchPayload,
) : SocketRequest<WatchPayload>

data class UnwatchRequest(
    override val uuid: String,
    override val payload: WatchPayload,
) : SocketRequest<WatchPayload>
