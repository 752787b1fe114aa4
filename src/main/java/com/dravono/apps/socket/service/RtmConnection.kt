package com.dravono.apps.socket.service

import app.socket.message.WatchCommand
import com.dravono.apps.core.data.IdProvider
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.socket.model.requests.UnwatchRequest
import com.dravono.apps.socket.model.requests.WatchPayload
import com.dravono.apps.socket.model.requests.WatchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Opens the real-time socket and authorizes it with the signed-in user's token, trying again every
 * few seconds until that succeeds. Watch commands are sent only on an authorized socket.
 */
class RtmConnection(
    private val socket: RtmSocket,
    private val authorizationService: AuthorizationRtmService,
    private val accessTokenProvider: AccessTokenProvider,
    private val uuidGenerator: IdProvider,
) {
    private val mutableAuthorized = MutableStateFlow(false)
    val authorized: StateFlow<Boolean> = mutableAuthorized

    fun start(scope: CoroutineScope) {
        scope.launch {
            while (!mutableAuthorized.value) {
                val token = accessTokenProvider.accessToken()
                if (token != null) {
                    socket.open()
                    mutableAuthorized.value = authorizationService.authorize(token) != null
                }
                if (!mutableAuthorized.value) delay(RETRY_DELAY)
            }
        }
    }

    fun send(command: WatchCommand) {
        if (!mutableAuthorized.value) return
        when (command) {
            is WatchCommand.Watch -> socket.send(WatchRequest(uuidGenerator.getId(), command.elementToWatch.toPayload()))
            is WatchCommand.Leave -> socket.send(UnwatchRequest(uuidGenerator.getId(), command.elementToWatch.toPayload()))
        }
    }

    private fun app.socket.message.WatchableElement.toPayload() = WatchPayload(kind, id)

    private companion object {
        const val RETRY_DELAY = 5000L
    }
}
