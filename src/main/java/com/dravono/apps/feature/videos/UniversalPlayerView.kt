/*
 * Hosts one video player at a time in this FrameLayout, picking the player view by stream type and
 * rebuilding only when the stream or image URL changes. Play, pause, fullscreen and callbacks
 * calls need a player and throw without one, while lifecycle and coloring calls are skipped. Each
 * player's playing state is copied into one flow that outlives player swaps.
 */
package com.dravono.apps.feature.videos

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dravono.apps.feature.videos.base.PlayerView
import com.dravono.apps.feature.videos.theo.ValsaFenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import stream.NativeVideoStream
import stream.TheoVideoStream
import stream.VideoBannerResult
import app.theme.AppColoring

class UniversalPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Null before the first setVideo and after release.
     */
    private var player: VideoPlayer? = null
    private var currentKey: PlayerKey? = null
    /**
     * Keeps its last copied value after release, because release doesn't reset it.
     */
    private val _playingState = MutableStateFlow(false)

    /**
     * SupervisorJob keeps one failed collector from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun setVideo(videoStream: VideoBannerResult, imageUrl: String?) {
        val newKey = PlayerKey(videoStream, imageUrl)
        // An equal key leaves the current player untouched, so repeating setVideo with the same
        // stream and URL does nothing. Any difference tears the old player down first.
        if (newKey != currentKey) {
            release()
            val newPlayer = createPlayer(videoStream, imageUrl)
            observePlayingState(newPlayer)
            player = newPlayer
            currentKey = newKey
        }
    }

    private fun createPlayer(
        videoStream: VideoBannerResult,
        imageUrl: String?
    ): VideoPlayer {
        // Native streams bind PlayerView to the whole stream, while Theo streams bind ValsaFenView
        // to only its url. Each view is added as a child before binding.
        return when (videoStream) {
            is NativeVideoStream -> {
                PlayerView(context).also { view ->
                    addView(view)
                    view.bind(videoStream, imageUrl)
                }
            }
            is TheoVideoStream -> {
                ValsaFenView(context).also { view ->
                    addView(view)
                    view.bind(videoStream.url, imageUrl)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException before setVideo or after release.
     */
    private fun getRequiredPlayerInterface(): VideoPlayer {
        return requireNotNull(player)
    }

    /**
     * Collection lasts until release cancels the scope's children, so only the current player
     * feeds _playingState.
     */
    private fun observePlayingState(playerInterface: VideoPlayer) {
        playerInterface.playingState
            .onEach { _playingState.value = it }
            .launchIn(scope)
    }

    override fun onPause() {
        player?.onPause()
    }

    override fun onResume() {
        player?.onResume()
    }

    override fun onDestroy() {
        player?.onDestroy()
    }

    fun pause() {
        getRequiredPlayerInterface()
            .apply { pause() }
    }

    fun play() {
        getRequiredPlayerInterface()
            .apply { play() }
    }

    fun release() {
        removeAllViews()
        player?.apply {
            // Callbacks are detached before the destroy call, so events it triggers
            // don't reach the old listener.
            setCallbacks(null)
            onDestroy()
        }
        // Only the running observers are cancelled so the scope stays usable for the next player.
        scope.coroutineContext.cancelChildren()
        // Clearing currentKey makes the next setVideo rebuild even for an identical stream.
        player = null
        currentKey = null
    }

    /**
     * Without a player the coloring is dropped, not kept for a later one.
     */
    fun setColoring(coloring: AppColoring) {
        player?.apply {
            setColoring(coloring)
        }
    }

    fun setPortraitFullscreen(enabled: Boolean) {
        getRequiredPlayerInterface()
            .apply { setPortraitFullscreen(enabled) }
    }

    fun setCallbacks(callbacks: PlayerCallbacks) {
        getRequiredPlayerInterface()
            .apply { setCallbacks(callbacks) }
    }

    /**
     * Read-only view over _playingState, valid across player swaps.
     */
    val playingStateFlow: StateFlow<Boolean>
        get() = _playingState.asStateFlow()

}
