package com.dravono.apps.socket.model.requests

import request.SocketRequest

/** Asks for the dates of a session, a round table or a stream (kind and id) as they change. */
data class SubscribePayload(val kind: String, val id: String)

data class SubscribeRequest(
    override val uuid: String,
    override val payload: SubscribePayload,
) : SocketRequest<SubscribePayload>

/** Ends the subscription that the subscribe request with this uuid opened. */
data class UnsubscribePayload(val subscriptionId: String)

data class UnsubscribeRequest(
    override val uuid: String,
    override val payload: UnsubscribePayload,
) : SocketRequest<UnsubscribePayload>
