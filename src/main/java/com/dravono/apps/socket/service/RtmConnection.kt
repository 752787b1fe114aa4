/*
 * start launches a loop that alone sets authorized. It sets it to true after a non-null authorize
 * result, and back to false when socket.lost emits true. Both send overloads check that flag and
 * drop any command while it is false, so commands given before authorization or during a
 * reconnection are not kept.
 */
package com.dravono.apps.socket.service

import app.socket.message.SubscribeCommand
import app.socket.message.WatchCommand
import com.dravono.apps.core.data.IdProvider
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.socket.model.requests.SubscribePayload
import com.dravono.apps.socket.model.requests.SubscribeRequest
import com.dravono.apps.socket.model.requests.UnsubscribePayload
import com.dravono.apps.socket.model.requests.UnsubscribeRequest
import com.dravono.apps.socket.model.requests.UnwatchRequest
import com.dravono.apps.socket.model.requests.WatchPayload
import com.dravono.apps.socket.model.requests.WatchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Opens the real-time socket and authorizes it with the signed-in user's token, trying again every
 * few seconds until that succeeds, and again each time the socket is lost. Watch commands are sent
 * only on an authorized socket.
 */
class RtmConnection(
    private val socket: RtmSocket,
    private val authorizationService: AuthorizationRtmService,
    private val accessTokenProvider: AccessTokenProvider,
    private val uuidGenerator: IdProvider,
) {
    /**
     * Written only by the loop in start; callers see it through the read-only authorized.
     */
    private val mutableAuthorized = MutableStateFlow(false)
    val authorized: StateFlow<Boolean> = mutableAuthorized

    /**
     * Each call launches its own loop in the given scope; the loop ends only when that scope is
     * cancelled.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            while (true) {
                while (!mutableAuthorized.value) {
                    // A null token skips opening the socket and authorizing; the loop waits
                    // RETRY_DELAY and then asks for a token again.
                    val token = accessTokenProvider.accessToken()
                    if (token != null) {
                        // The socket is opened before every authorize attempt, retries included.
                        socket.open()
                        // Any non-null result counts as authorized; the participants list is not
                        // used here.
                        mutableAuthorized.value = authorizationService.authorize(token) != null
                    }
                    // After a failed attempt the loop waits 5000 ms, so attempts are at least five
                    // seconds apart.
                    if (!mutableAuthorized.value) delay(RETRY_DELAY)
                }
                // A socket lost after authorization is opened and authorized again.
                socket.lost.first { it }
                // With the flag false, the inner loop runs again and reopens and reauthorizes the
                // socket.
                mutableAuthorized.value = false
            }
        }
    }

    fun send(command: WatchCommand) {
        // An unauthorized socket silently drops the command.
        if (!mutableAuthorized.value) return
        // Watch and Leave each get a fresh uuid, and both turn the element into the same
        // kind-and-id payload.
        when (command) {
            is WatchCommand.Watch -> socket.send(WatchRequest(uuidGenerator.getId(), command.elementToWatch.toPayload()))
            is WatchCommand.Leave -> socket.send(UnwatchRequest(uuidGenerator.getId(), command.elementToWatch.toPayload()))
        }
    }

    /** A subscription's uuid is the one its command carries, which its Unsubscribe names. */
    fun send(command: SubscribeCommand) {
        // While unauthorized, subscribe and unsubscribe commands are dropped just like watch
        // commands.
        if (!mutableAuthorized.value) return
        // The kind strings here are the ones DatesSubscriptionSocketRepository filters date
        // updates by. A change on one side needs the same change on the other.
        val request = when (command) {
            is SubscribeCommand.Unsubscribe -> UnsubscribeRequest(command.uuid, UnsubscribePayload(command.subscriptionId))
            is SubscribeCommand.LiveStreamSubscribe -> SubscribeRequest(command.uuid, SubscribePayload("liveStream", command.streamId))
            is SubscribeCommand.PreRecordedSubscribe -> SubscribeRequest(command.uuid, SubscribePayload("preRecorded", command.preRecordedId))
            is SubscribeCommand.OnDemandSubscribe -> SubscribeRequest(command.uuid, SubscribePayload("onDemand", command.onDemandId))
            is SubscribeCommand.SessionSubscribe -> SubscribeRequest(command.uuid, SubscribePayload("planning", command.sessionId))
            is SubscribeCommand.RoundTableSubscribe -> SubscribeRequest(command.uuid, SubscribePayload("roundTable", command.roundTableId))
        }
        // All five subscribe kinds and the unsubscribe go out through the same socket call.
        socket.send(request)
    }

    /**
     * Copies only the element's kind and id into the payload.
     */
    private fun app.socket.message.WatchableElement.toPayload() = WatchPayload(kind, id)

    private companion object {
        // Milliseconds between authorization attempts.
        const val RETRY_DELAY = 5000L
    }
}
