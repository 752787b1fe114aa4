/*
 * Reads a VonageVideoConfig from its intent and builds a VideoChatViewModel for it through the
 * injected factory. The activity's lifecycle is tied to the session: resume and pause follow
 * onResume and onPause, and the session ends only when the activity finishes. Each rendered state
 * updates the status text and the publish button, and is forwarded to the renderer fragment when
 * that fragment can draw it.
 */
package com.dravono.apps.feature.chat.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig
import chat.video.ui.RoundtableFragment
import chat.video.ui.VideoGridFragment
import chat.video.ui.VideoStateListener
import chatmodel.VonageCallRoom
import com.dravono.apps.feature.chat.R
import javax.inject.Inject

/**
 * A video call or roundtable: connects the call's Vonage session through [VideoChatViewModel],
 * shows who is in it (the video grid, or for an audio roundtable the grid of everyone), lets the
 * user turn their camera and microphone on or off, and leaves the call room when closed.
 */
class VonageVideoActivity : VideoHiltActivity<VonageViewState, VideoChatViewModel>() {

    @Inject
    lateinit var participantsCommunicator: ParticipantsCommunicator

    @Inject
    lateinit var viewModelFactory: VideoChatViewModel.Factory

    /**
     * The config is read from the intent on first use, and requireNotNull throws if the extra is
     * absent. Use createIntent so the extra is present.
     */
    private val config: VonageVideoConfig by lazy {
        requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_CONFIG, VonageVideoConfig::class.java))
    }

    override fun createViewModel(): VideoChatViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(config) as T
        }
        return ViewModelProvider(this, factory)[VideoChatViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vonage_video)
        requireViewById<TextView>(R.id.video_title).text = config.title
        requireViewById<Button>(R.id.video_publish).setOnClickListener {
            // Before any state arrives, a tap always starts publishing.
            if (hasState() && state.hasVideo) viewModel.stopPublishing() else viewModel.startPublishing()
        }
        requireViewById<Button>(R.id.video_leave).setOnClickListener { finish() }
        // The renderer is added only on first creation; after a re-creation the fragment manager
        // restores it. commitNow makes it present right away. An audio roundtable gets
        // VideoGridFragment, and every other type gets RoundtableFragment.
        if (savedInstanceState == null) {
            val renderer = if (config.type == StageType.ROUNDTABLE_AUDIO) VideoGridFragment.newInstance() else RoundtableFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.video_renderer, renderer).commitNow()
        }
        // A view model that survived re-creation and is still connected is not attached or started
        // again. attach comes before startSession.
        if (!viewModel.isConnected()) {
            viewModel.attach(participantsCommunicator, intent.getStringExtra(EXTRA_EVENT_ID).orEmpty())
            viewModel.startSession()
        }
    }

    override fun onStateRendered(state: VonageViewState) {
        requireViewById<TextView>(R.id.video_status).text = getString(
            when (state.connectionStatus) {
                // IDLE and CONNECTING share the connecting text.
                ConnectionStatus.IDLE, ConnectionStatus.CONNECTING -> R.string.video_connecting
                ConnectionStatus.CONNECTED -> R.string.video_connected
                ConnectionStatus.DISCONNECTED -> R.string.video_disconnected
            },
        )
        // The renderer draws once its view is there; the next layout pass reaches it after that.
        val renderer = supportFragmentManager.findFragmentById(R.id.video_renderer)
        // A renderer that has no view yet, or that doesn't implement VideoStateListener, skips
        // this state.
        if (renderer?.view != null) (renderer as? VideoStateListener)?.onStateChanged(state)
        requireViewById<Button>(R.id.video_publish).setText(if (state.hasVideo) R.string.video_stop_publishing else R.string.video_start_publishing)
    }

    override fun onResume() {
        super.onResume()
        // The session resumes after super.onResume, and it pauses before super.onPause below.
        viewModel.resumeSession()
    }

    override fun onPause() {
        viewModel.pauseSession()
        super.onPause()
    }

    override fun onDestroy() {
        // A re-creation, such as a rotation, leaves the session running in the retained view
        // model; only finishing ends it.
        if (isFinishing) viewModel.endSession()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CONFIG = "config"
        private const val EXTRA_EVENT_ID = "eventId"

        /**
         * A null eventId is stored as is, and onCreate turns it into an empty string with orEmpty.
         */
        fun createIntent(context: Context, config: VonageVideoConfig, eventId: String?): Intent =
            Intent(context, VonageVideoActivity::class.java)
                .putExtra(EXTRA_CONFIG, config)
                .putExtra(EXTRA_EVENT_ID, eventId)

        /** A chat's call room is a plain video call. */
        fun createIntent(context: Context, callRoom: VonageCallRoom, eventId: String?): Intent =
            createIntent(
                context,
                VonageVideoConfig(
                    callRoomId = callRoom.id,
                    sessionId = callRoom.sessionId,
                    vonageToken = callRoom.token,
                    apiKey = callRoom.apiKey,
                    type = StageType.VIDEO_CALL,
                    title = null,
                    backgroundImageUrl = null,
                    isModeratedStage = false,
                ),
                eventId,
            )
    }
}
