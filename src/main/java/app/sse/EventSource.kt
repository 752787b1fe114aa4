package app.sse

import okhttp3.Request

/**
 * One stream of server-sent events, created and connected in a single factory call.
 */
interface EventSource {
    /**
     * Request that the EventSource stop receiving events.
     */
    fun cancel()

    /**
     * A fun interface, so a lambda can implement it, as EventSources does.
     */
    fun interface EventSourceFactory {
        /**
         * Creates a new EventSource and tries to connect.
         * @param request The originating request.
         * @param listener A listener to notify on the events generated from this EventSource.
         * @return A new EventSource instance.
         */
        fun newEventSource(request: Request, listener: EventSourceListener): EventSource
    }

}
