package com.dravono.apps.socket.service

import request.SocketRequest
import response.SocketMessage
import kotlinx.coroutines.flow.Flow

/**
 * Incoming socket messages arrive through messages; send returns nothing, so replies come only
 * there.
 */
interface RtmChannel {

    val messages: Flow<SocketMessage>

    fun send(request: SocketRequest<*>)
}
