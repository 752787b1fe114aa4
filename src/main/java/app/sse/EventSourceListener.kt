package app.sse

import okhttp3.Response

/**
 * Callbacks for one EventSource. Every hook is abstract, so each subclass must handle open, event,
 * close and failure. Response and data may be null.
 */
abstract class EventSourceListener {
    /**
     * Invoked when an EventSource has been accepted by the remote peer and may begin transmitting events.
     */
    abstract fun onOpen(eventSource: EventSource, response: Response?)

    /**
     * Invoked when an event has been received from the remote peer.
     *
     * @param id      The event id if set, otherwise null.
     * @param type    The event type if set, otherwise null.
     * @param data    The event data.
     */
    abstract fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String?)

    /**
     * Invoked when the EventSource has terminated.
     */
    abstract fun onClosed(eventSource: EventSource)

    /**
     * Invoked when the EventSource has failed.
     *
     * @param t        The failure cause, if any.
     * @param response The response, if any.
     */
    abstract fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?)
}
