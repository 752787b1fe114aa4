package request

import com.dravono.apps.socket.model.requests.UnwatchRequest

/**
 * Requests that end what a primary request started, by type label.
 */
enum class SecondaryRequestType(val type: Class<out SocketRequest<*>>, val value: String) {
    UNWATCH(UnwatchRequest::class.java, "unwatch"),
}
