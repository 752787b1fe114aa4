/*
 * Drives the video call screen: it listens to the Vonage call client, turns its subscribers, local
 * publisher and unmatched connections into sorted video items, and posts them as view state. Most
 * client callbacks only push a tick into a refresh relay, which is throttled to one layout pass
 * per 750 ms on the main scheduler. attach must run before any layout pass, because publishState
 * writes to the communicator; startSession then starts the session and the throttled subscription.
 * The chat repository supplies the live discussion, and onCleared leaves the call and detaches the
 * listener.
 */
package com.dravono.apps.feature.chat.video

import call.VonageCallClient
import com.jakewharton.rxrelay3.PublishRelay
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.Subscriber
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.kotlin.subscribeBy
import mapper.PaginatedLoaderFactory
import app.session.SessionState
import timber.log.Timber
import chat.ChannelSimpleData
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig
import java.util.concurrent.TimeUnit

class VideoChatViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted private val config: VonageVideoConfig,
    private val vonageCallClient: VonageCallClient,
    private val chatsRepository: ChatsRepositoryImpl,
    private val discussionCreator: PaginatedLoaderFactory
) : BaseViewModel<VonageViewState>(baseDependencies), VonageCallClient.Listener {
  /**
   * Set by attach; publishState reads it, so a layout pass before attach throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var communicator: ParticipantsCommunicator

  private val stateCheckOverride = false
  override val isStateCheckEnabled: Boolean
    get() = stateCheckOverride

  private var isFocusMode: Boolean = false
  /**
   * Held until the next layout pass, which hands it to the state as errorMessage and clears it.
   */
  private var warningMessage: String? = null
  private var connectionStatus: ConnectionStatus = ConnectionStatus.IDLE
  /**
   * Each accept only asks for a layout pass; the value itself is ignored.
   */
  private val refreshRelay = PublishRelay.create<Int>()

  /**
   * A default state is posted before the listener is set, because the handlers build new states
   * with state.copy.
   */
  init {
    postState(VonageViewState())
    vonageCallClient.setListener(this)
  }

  fun isConnected() = vonageCallClient.session != null

  private fun onLiveDiscussion(value: ChannelSimpleData) {
    // A discussion with no users is dropped, leaving any earlier one in the state.
    if (value.users.isNotEmpty()) {
      postState(state.copy(liveDiscussion = discussionCreator.toDiscussion(value)))
    }
  }

  private fun onLiveDiscussionError(e: Throwable) {
    Timber.e(e)
    val error = errorMessageMapper.getErrorMessage(e)
    postState(state.copy(errorMessage = error))
  }

  /**
   * Any session mode change pauses the call, whatever the new mode is.
   */
  override fun onSessionModeUpdated(previous: SessionState, current: SessionState) {
    super.onSessionModeUpdated(previous, current)
    pauseSession()
  }

  fun setFocusMode(value: Boolean) {
    if (isFocusMode != value) {
      isFocusMode = value
      requestRefresh()
    }
  }

  fun startPublishing() {
    vonageCallClient.startPublishing()
  }

  fun stopPublishing() {
    vonageCallClient.stopPublishing()
  }

  private fun requestRefresh() {
    refreshRelay.accept(0)
  }

  private fun subscribeToLayoutUpdates() {
    val obs = refreshRelay
        .observeOn(schedulerProvider.main())
        .throttleLatest(750L, TimeUnit.MILLISECONDS)
    obs.subscribeBy(onError = ::onLayoutUpdateError, onNext = ::onLayoutUpdate).addDisposable()
  }

  /**
   * Taking and clearing the warning shows it in one state only; a pass without a warning posts
   * errorMessage null, which also clears a discussion error.
   */
  private fun onLayoutUpdate(value: Int) {
    val message = warningMessage
    warningMessage = null
    publishState(connectionStatus, message)
  }

  /**
   * An Rx subscription ends after onError, so subscribing again keeps layout passes coming.
   */
  private fun onLayoutUpdateError(it: Throwable) {
    Timber.e(it, "Error while observing updateLayoutThrottle, resubscribing")
    subscribeToLayoutUpdates()
  }

  override fun onStreamChanged(streamId: String, hasAudio: Boolean, isActive: Boolean) {
    requestRefresh()
  }

  override fun onWarning(warning: String) {
    warningMessage = warning
    requestRefresh()
  }

  /**
   * Lays out at once without the throttle and keeps the current connection status, since none is
   * passed.
   */
  override fun onUpdate() {
    publishState()
  }

  override fun onStreamsUpdated(
    publisher: Publisher?,
    connections: Set<Connection>,
    subscribers: Set<Subscriber>
  ) {
    requestRefresh()
  }

  override fun onConnectionStatusChanged(status: ConnectionStatus) {
    this.connectionStatus = status
    requestRefresh()
  }

  /**
   * A null connectionStatus keeps the current one, but errorMessage always replaces the old value.
   */
  private fun publishState(
    connectionStatus: ConnectionStatus? = null,
    errorMessage: String? = null
  ) {
    val items = collectViewItems()
    // Audio roundtables show every item as a tile, focus mode one, otherwise six; for example,
    // focus mode with 4 items gives 1 tile and 3 participant rows.
    val maxVisible = when {
      vonageCallClient.config.type == StageType.ROUNDTABLE_AUDIO -> Int.MAX_VALUE
      isFocusMode -> 1
      else -> 6
    }
    val visibleVideos = items.take(maxVisible)
    // Visible subscribers get video switched back on, since an earlier pass may have turned it off
    // when they were rows.
    visibleVideos.forEach {
      (it as? SubscriberVideo)?.subscriber?.apply {
        if (!subscribeToVideo) {
          subscribeToVideo = true
        }
      }
    }
    // Items after the visible tiles lose their video and become participant rows, at most 31. For
    // example, 50 items give 6 tiles and 31 rows; 37 < 50, so HiddenParticipants(50, 37) is appended.
    val participants = items
        .asSequence()
        .drop(visibleVideos.size)
        .map { it.disableVideoAndGetParticipant() }
        .toList()
        .take(31)
        .toMutableList()
    val visibleCount = visibleVideos.size + participants.size
    if (visibleCount < items.size) {
      participants += HiddenParticipants(items.size, visibleCount)
    }
    val publisher = vonageCallClient.publisher
    val publishVideo = publisher?.publishVideo ?: false
    val publishAudio = vonageCallClient.publisher?.publishAudio ?: false
    val isModeratedStage = vonageCallClient.config.isModeratedStage

    postState(state.copy(
        connectionStatus = connectionStatus ?: state.connectionStatus,
        streams = visibleVideos,
        participants = participants,
        hasVideo = publishVideo,
        hasAudio = publishAudio,
        isModeratedStage = isModeratedStage,
        errorMessage = errorMessage
    ))

    // The communicator gets every participant, tiles and rows alike, ordered by sortKey instead of
    // speaker order and without the HiddenParticipants entry.
    val allParticipants = items
        .sortedBy { it.participant.sortKey }
        .map { it.participant }

    communicator.publishParticipants(allParticipants)
  }

  /**
   * Runs before take(31), so every item past the tiles, including those beyond the 31 rows, stops
   * receiving video.
   */
  private fun VideoItem.disableVideoAndGetParticipant(): VideoParticipant {
    disableVideo()
    return participant
  }

  private fun VideoItem.disableVideo() {
    (this as? SubscriberVideo)?.subscriber?.subscribeToVideo = false
  }

  /**
   * Prefers the event person, then the channel user, and falls back to a row labelled "?".
   */
  private fun connectionToParticipant(it: Connection): VideoParticipant {
    val data = vonageCallClient.getConnectionData(it)

    return data.eventPerson?.let { MeetingParticipant2(it) }
        ?: data.channelUser?.let { it.toChatParticipant() }
        ?: ParticipantRow("?")
  }

  private fun collectViewItems(): List<VideoItem> {

    // Null when the client has no local participant; otherwise the local item may hold a null
    // publisher.
    val localUser = vonageCallClient.localParticipant?.let { participant ->
      val localPublisher = vonageCallClient.publisher
      PublisherVideo(localPublisher, participant, vonageCallClient.isSpeaking(localPublisher?.stream))
    }
    val activeSubscribers = vonageCallClient.subscribers
    // Connections with no subscribed stream still appear, as participant-only items, so remote
    // people without a stream are listed.
    val dangling = vonageCallClient.connections
        .toList()
        .filter { connection -> activeSubscribers.none { it.stream?.connection == connection } }
        .map { ConnectionParticipant(it, connectionToParticipant(it)) }

    val subscribedStreams = activeSubscribers.asSequence().map { it.toSvc() }
    // filterNotNull only removes a missing local item; sorting puts the dominant speaker and video
    // items first so they fill the tiles.
    return subscribedStreams
        .plus(localUser)
        .plus(dangling)
        .filterNotNull()
        .sortedWith(DominantSpeakerComparator(vonageCallClient.dominantSpeakerStreamId))
        .toList()
  }

  /**
   * Connects with the assisted config, then loads the discussion for the call room and event.
   */
  fun attach(communicator: ParticipantsCommunicator, eventId: String) {
    this.communicator = communicator
    vonageCallClient.connect(config)
    loadDiscussion(config.callRoomId, eventId)
  }

  /**
   * The speaking flag is captured when wrapping, so it changes on screen only at the next layout
   * pass.
   */
  private fun Subscriber.toSvc() = SubscriberVideo(this, subscriberToParticipant(this), vonageCallClient.isSpeaking(stream))

  private fun subscriberToParticipant(it: Subscriber) = connectionToParticipant(it.stream.connection)

  /**
   * Results are handled on an IO scheduler thread, as no observeOn follows.
   */
  private fun loadDiscussion(sessionId: String, eventId: String) {
    val obs = chatsRepository
        .getSessionChannelDetails(sessionId, eventId)
        .subscribeOn(schedulerProvider.io())
    obs.subscribeBy(onError = ::onLiveDiscussionError, onNext = ::onLiveDiscussion).addDisposable()
  }

  override fun onCleared() {
    super.onCleared()
    // Errors from leaving the call are only logged.
    chatsRepository.leaveVideoCall(config.callRoomId).subscribeBy(onError = Timber::e)
    vonageCallClient.setListener(null)
  }

  interface Factory {
    fun create(config: VonageVideoConfig): VideoChatViewModel
  }

  /**
   * Layout passes run only after this, because it also starts the throttled subscription.
   */
  fun startSession() {
    vonageCallClient.startSession()
    subscribeToLayoutUpdates()
  }

  fun pauseSession() {
    vonageCallClient.pauseSession()
  }

  fun resumeSession() {
    vonageCallClient.resumeSession()
  }

  fun endSession() {
    vonageCallClient.endSession()
  }

  companion object {
    const val MAX_VISIBLE = 8
  }

}
