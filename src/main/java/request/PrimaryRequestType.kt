package request

import com.dravono.apps.socket.model.requests.WatchRequest

/**
 * Requests that start something on the server, by type label.
 */
enum class PrimaryRequestType(val type: Class<out SocketRequest<*>>, val value: String) {
    WATCH(WatchRequest::class.java, "watch"),
}
