package app.sse

import app.sse.internal.RealEventSource
import okhttp3.OkHttpClient

/**
 * Create and enqueue new EventSource instances.
 */
object EventSources {

    /**
     * Returns a factory that is able to create EventSource instances, given an OkHttpClient instance.
     * @param client The OkHttpClient instance for creating event sources.
     * @return A factory that is able to create EventSources.
     */
    @JvmStatic
    fun createFactory(client: OkHttpClient): EventSource.EventSourceFactory =
        EventSource.EventSourceFactory { request, listener ->
            // Ask for an event stream unless the caller already chose an Accept header
            var req = if (null == request.header("Accept")) {
                // The new header goes on a rebuilt request; the caller's request is left
                // unchanged.
                request.newBuilder().addHeader("Accept", """text/event-stream""").build()
            } else {
                request
            }
            // Connecting starts before the factory returns, so the listener may be called before
            // the caller holds the instance.
            var eventSource = RealEventSource(req, listener)
            eventSource.connect(client)
            eventSource
        }
}
