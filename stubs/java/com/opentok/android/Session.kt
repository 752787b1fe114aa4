// Stand-in for the Vonage (OpenTok) video SDK's Session, which can't be had here: a call session that a
// client connects to with a token, publishes its own stream in and subscribes to others' streams. No
// media server is reached: connecting succeeds on the main thread's next turn (the SDK answers
// asynchronously too) and no other participant joins.
package com.opentok.android

import android.content.Context
import android.os.Handler
import android.os.Looper

class Session(context: Context, val apiKey: String, val sessionId: String) {
    interface SessionListener {
        fun onConnected(session: Session)
        fun onDisconnected(session: Session)
        fun onStreamReceived(session: Session, stream: Stream)
        fun onStreamDropped(session: Session, stream: Stream)
        fun onError(session: Session, error: String)
    }

    private var listener: SessionListener? = null
    var connection: Connection? = null
        private set

    fun setSessionListener(listener: SessionListener?) {
        this.listener = listener
    }

    fun connect(token: String) {
        Handler(Looper.getMainLooper()).post {
            connection = Connection("connection-$sessionId", token)
            listener?.onConnected(this)
        }
    }

    fun disconnect() {
        connection = null
        listener?.onDisconnected(this)
    }

    fun publish(publisher: Publisher) {
        val own = connection ?: return
        publisher.stream = Stream("stream-${own.connectionId}", "", own, Stream.StreamVideoType.StreamVideoTypeCamera, publisher.publishVideo, publisher.publishAudio)
    }

    fun unpublish(publisher: Publisher) {
        publisher.stream = null
    }

    fun subscribe(subscriber: Subscriber) = Unit

    fun unsubscribe(subscriber: Subscriber) = Unit

    fun onPause() = Unit

    fun onResume() = Unit
}
