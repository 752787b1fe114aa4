/*
 * Hosts a UniversalPlayerView for one VideoSection and exposes playback controls and the playing
 * state to outside callers. bind sets the video and preview image, checks the view tree's
 * lifecycle owner and resumes the player if that owner is resumed, and then hands over callbacks
 * and coloring. The adapter calls onAttached each time the view is attached, which repeats that
 * lifecycle check, and calls onRecycled when the view is recycled, which releases the player.
 */
package app.sessions.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.recycler.BaseViewHolder
import app.sessions.databinding.VideoBinding
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.sessions.details.VideoSection
import com.dravono.apps.feature.videos.UniversalPlayerView
import com.dravono.apps.feature.videos.PlayerCallbacks
import kotlinx.coroutines.flow.StateFlow

class VideoViewHolder(
    binding: VideoBinding,
    private val callbacks: VideoCallbacks
) : BaseViewHolder<VideoSection>(binding.root) {

    private val playerView = binding.playerView

    private fun observeLifecycle() {
        // With no lifecycle owner on the view tree, nothing happens.
        itemView.findViewTreeLifecycleOwner()?.lifecycle?.currentState?.let { handleLifecycleState(it) }
    }

    private fun handleLifecycleState(lifecycleState: Lifecycle.State) {
        // An owner below RESUMED returns early. onResume is only called for RESUMED, and
        // INITIALIZED, CREATED, STARTED or DESTROYED do nothing.
        if (!lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) return

        if (lifecycleState.isAtLeast(Lifecycle.State.CREATED)) {
            playerView.onResume()
        }
    }

    fun startPlayback() {
        playerView.setPortraitFullscreen(true)
    }

    fun stopPlayback() {
        playerView.pause()
    }

    fun observePlaying(): StateFlow<Boolean> = playerView.playingStateFlow

    override fun bind(item: VideoSection, coloring: AppColoring) {
        super.bind(item, coloring)
        playerView.setVideo(item.stream.videoType, item.imageUrl)
        observeLifecycle()
        playerView.setCallbacks(callbacks)
        playerView.setColoring(coloring)
    }

    fun pausePlayback() {
        playerView.pause()
    }

    fun getPlayerView(): UniversalPlayerView = playerView

    fun onAttached() = observeLifecycle()
    override fun onRecycled() = playerView.release()

    interface VideoCallbacks : PlayerCallbacks

    companion object VideoViewHolderFactory {
        fun create(parent: ViewGroup, callbacks: VideoCallbacks) =
            VideoViewHolder(VideoBinding.inflate(parent.layoutInflater, parent, false), callbacks)
    }
}
