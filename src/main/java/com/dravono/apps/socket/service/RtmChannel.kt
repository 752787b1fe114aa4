/*
 * Describes a socket channel where responses arrive as a flow and requests go out through send.
 */
package com.dravono.apps.socket.service

import request.SocketRequest
import response.SocketResponse
import kotlinx.coroutines.flow.Flow

interface RtmChannel {

    val messages: Flow<SocketResponse>

    fun send(request: SocketRequest<*>)
}
