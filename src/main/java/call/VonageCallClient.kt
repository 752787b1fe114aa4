/*
 * connect must come first: it keeps the config and creates the session, and startSession then
 * connects with the config's token. Once connected, the client publishes at once. Each stream
 * received or dropped updates the subscriber and connection sets and is reported to the listener
 * with the current publisher and both sets. endSession disconnects and forgets the session, after
 * which the session calls here do nothing.
 */
package call

import android.content.Context
import android.view.View
import app.call.vonage.VonageVideoConfig
import chat.ChannelUser
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.feature.chat.video.ConnectionStatus
import com.dravono.apps.feature.chat.video.UserParticipant
import com.dravono.apps.feature.chat.video.VideoParticipant
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import dm.EventPersonInfo
import participant.PersonParticipant

/**
 * One video call through the Vonage SDK: connects its session, publishes the user's camera and
 * microphone, subscribes to the others' streams and reports each change to its listener.
 */
class VonageCallClient(
    private val context: Context,
    private val authRepository: AuthRepository,
) : Session.SessionListener {

    interface Listener {
        fun onStreamChanged(streamId: String, hasAudio: Boolean, isActive: Boolean)
        fun onWarning(warning: String)
        fun onUpdate()
        fun onStreamsUpdated(publisher: Publisher?, connections: Set<Connection>, subscribers: Set<Subscriber>)
        fun onConnectionStatusChanged(status: ConnectionStatus)
    }

    /** Who a connection is: an event person or a chat user, when the call knows them. */
    data class ConnectionData(val eventPerson: EventPersonInfo?, val channelUser: ChannelUser?)

    /**
     * While null, every report is dropped.
     */
    private var listener: Listener? = null
    /**
     * Insertion-ordered, so the sets list streams in the order they arrived.
     */
    private val subscriberSet = linkedSetOf<Subscriber>()
    private val connectionSet = linkedSetOf<Connection>()

    /**
     * Set by connect; reading it before then throws.
     */
    lateinit var config: VonageVideoConfig
        private set
    var session: Session? = null
        private set
    var publisher: Publisher? = null
        private set
    /**
     * Cleared when its stream drops; isSpeaking compares against it.
     */
    var dominantSpeakerStreamId: String? = null
        private set

    /**
     * These return the live sets themselves, so what a listener holds changes with later stream
     * events.
     */
    val subscribers: Set<Subscriber> get() = subscriberSet
    val connections: Set<Connection> get() = connectionSet

    /** The signed-in user, as their own tile names them. */
    val localParticipant: VideoParticipant?
        get() = authRepository.currentUser?.let {
            UserParticipant(PersonParticipant(it))
        }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun connect(config: VonageVideoConfig) {
        this.config = config
        session = Session(context, config.apiKey, config.sessionId).also { it.setSessionListener(this) }
    }

    fun startSession() {
        // CONNECTING is reported before the connect call; CONNECTED follows in onConnected.
        listener?.onConnectionStatusChanged(ConnectionStatus.CONNECTING)
        session?.connect(config.vonageToken)
    }

    fun pauseSession() {
        session?.onPause()
    }

    fun resumeSession() {
        session?.onResume()
    }

    fun endSession() {
        session?.disconnect()
        session?.setSessionListener(null)
        session = null
    }

    fun startPublishing() {
        // One publisher is kept and reused; video and audio are turned back on at each call.
        val current = publisher ?: Publisher(View(context)).also { publisher = it }
        current.publishVideo = true
        current.publishAudio = true
        // With no session the publisher is kept but not published, and the listener is still told.
        session?.publish(current)
        notifyStreams()
    }

    fun stopPublishing() {
        publisher?.let { session?.unpublish(it) }
        // Dropped after unpublishing, so the next startPublishing makes a new one.
        publisher = null
        notifyStreams()
    }

    fun getConnectionData(connection: Connection): ConnectionData = ConnectionData(null, null)

    fun isSpeaking(stream: Stream?): Boolean = stream != null && stream.streamId == dominantSpeakerStreamId

    override fun onConnected(session: Session) {
        listener?.onConnectionStatusChanged(ConnectionStatus.CONNECTED)
        startPublishing()
    }

    override fun onDisconnected(session: Session) {
        // A disconnect forgets all subscribers and connections, but keeps the publisher.
        subscriberSet.clear()
        connectionSet.clear()
        listener?.onConnectionStatusChanged(ConnectionStatus.DISCONNECTED)
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        val subscriber = Subscriber(stream, View(context))
        session.subscribe(subscriber)
        subscriberSet += subscriber
        connectionSet += stream.connection
        listener?.onStreamChanged(stream.streamId, stream.hasAudio(), true)
        notifyStreams()
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        // Matched by stream id, not by the Subscriber object.
        subscriberSet.removeAll { it.stream.streamId == stream.streamId }
        connectionSet.remove(stream.connection)
        if (dominantSpeakerStreamId == stream.streamId) dominantSpeakerStreamId = null
        listener?.onStreamChanged(stream.streamId, stream.hasAudio(), false)
        notifyStreams()
    }

    override fun onError(session: Session, error: String) {
        // SDK errors reach the listener as warnings only; the connection status is left as it was.
        listener?.onWarning(error)
    }

    private fun notifyStreams() {
        listener?.onStreamsUpdated(publisher, connections, subscribers)
    }
}
