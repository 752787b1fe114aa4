package com.dravono.apps.socket.service

import app.socket.message.RequestTypeRegistry
import app.socket.message.ResponseTypeRegistry
import com.dravono.apps.core.data.graphql.ApiSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import request.SocketRequest
import response.SocketResponse
import timber.log.Timber

/**
 * The real-time socket at ApiSettings.rtmUrl: JSON messages {type, uuid, payload} written and read
 * through the request and response registries. The last answers are replayed to a new collector,
 * so a reply that comes before the collector of its request starts is not lost.
 */
class RtmSocket(
    private val okHttpClient: OkHttpClient,
    requestTypes: RequestTypeRegistry,
    responseTypes: ResponseTypeRegistry,
) : RtmChannel {

    private val moshi = Moshi.Builder()
        .add(requestTypes.buildRequestTypes())
        .add(responseTypes.buildResponseTypes())
        .addLast(KotlinJsonAdapterFactory())
        .build()
    private val requestAdapter = moshi.adapter(SocketRequest::class.java)
    private val responseAdapter = moshi.adapter(SocketResponse::class.java)

    private val incoming = MutableSharedFlow<SocketResponse>(replay = 16, extraBufferCapacity = 64)
    override val messages: Flow<SocketResponse> = incoming

    @Volatile
    private var webSocket: WebSocket? = null

    private val mutableLost = MutableStateFlow(false)
    /** True once the socket that open() made has failed or the server has closed it. */
    val lost: StateFlow<Boolean> = mutableLost

    // Messages sent before the socket is open wait in OkHttp's queue.
    fun open() {
        webSocket?.cancel()
        webSocket = okHttpClient.newWebSocket(Request.Builder().url(ApiSettings.rtmUrl).build(), listener)
        mutableLost.value = false
    }

    override fun send(request: SocketRequest<*>) {
        webSocket?.send(requestAdapter.toJson(request))
    }

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // A type label that the registry does not know is skipped.
            runCatching { responseAdapter.fromJson(text) }
                .onSuccess { response -> response?.let { incoming.tryEmit(it) } }
                .onFailure { Timber.w(it, "Unreadable socket message: $text") }
        }

        // A socket that open() has since replaced is not the current one.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            if (webSocket === this@RtmSocket.webSocket) mutableLost.value = true
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            Timber.w(t, "Real-time socket failed")
            if (webSocket === this@RtmSocket.webSocket) mutableLost.value = true
        }
    }
}
