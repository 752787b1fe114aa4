package app.socket.message

/**
 * Something the app watches on the real-time socket; kind names its sort on the wire.
 */
sealed class WatchableElement(val kind: String) {
    abstract val id: String

    data class Community(override val id: String) : WatchableElement("community")
    data class Event(override val id: String) : WatchableElement("event")
    data class Exhibitor(override val id: String) : WatchableElement("exhibitor")
    data class Planning(override val id: String) : WatchableElement("planning")
    data class Stream(override val id: String) : WatchableElement("stream")
}
