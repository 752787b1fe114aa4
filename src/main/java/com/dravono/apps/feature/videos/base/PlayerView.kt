/*
 * Wraps a VideoView with a cropped preview image and a centred play button, stacked on top in
 * child order until playback starts. play, pause, completion and onDestroy all go through
 * setPlaying, which updates playingState and hides or shows the preview and button together. The
 * lifecycle calls record whether the video was playing at pause and restart it at resume.
 * Callbacks set through setCallbacks are told of each start, pause and end.
 */
package com.dravono.apps.feature.videos.base

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.VideoView
import app.theme.AppColoring
import com.bumptech.glide.Glide
import com.dravono.apps.feature.videos.PlayerCallbacks
import com.dravono.apps.feature.videos.VideoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import stream.NativeVideoStream

/**
 * The platform's video player: the stream's preview image with a play button until it plays.
 */
class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), VideoPlayer {

    private val videoView = VideoView(context)
    private val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val playButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        contentDescription = context.getString(android.R.string.ok)
        setOnClickListener { play() }
    }
    /**
     * Backs playingState. It is set when play or pause is called, not when the VideoView reports a
     * change.
     */
    private val playing = MutableStateFlow(false)
    private var callbacks: PlayerCallbacks? = null
    private var wasPlaying = false

    override val playingState: StateFlow<Boolean> = playing.asStateFlow()

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // At the end of the stream the preview and button return, and the callbacks get
        // onPlayEnded.
        videoView.setOnCompletionListener {
            setPlaying(false)
            callbacks?.onPlayEnded()
        }
    }

    fun bind(stream: NativeVideoStream, imageUrl: String?) {
        // The preview is loaded only when imageUrl is non-null; Glide.with(this) ties the request
        // to this view.
        videoView.setVideoURI(Uri.parse(stream.url))
        imageUrl?.let { Glide.with(this).load(it).into(preview) }
    }

    override fun play() {
        videoView.start()
        setPlaying(true)
        callbacks?.onPlayStarted()
    }

    override fun pause() {
        videoView.pause()
        setPlaying(false)
        callbacks?.onPlayPaused()
    }

    /** Fullscreen fills the parent and plays; leaving it gives the view its own size back. */
    override fun setPortraitFullscreen(enabled: Boolean) {
        // With no layoutParams yet nothing is resized, but enabling still starts playback.
        layoutParams = layoutParams?.apply {
            height = if (enabled) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (enabled) play()
    }

    override fun setColoring(coloring: AppColoring) {
        playButton.imageTintList = ColorStateList.valueOf(coloring.primaryColor)
    }

    override fun setCallbacks(callbacks: PlayerCallbacks?) {
        this.callbacks = callbacks
    }

    override fun onPause() {
        // Records the state before pausing, so a video the user paused stays paused after resume.
        wasPlaying = playing.value
        if (wasPlaying) pause()
    }

    override fun onResume() {
        if (wasPlaying) play()
        // Cleared so that a second onResume without a pause does not restart playback.
        wasPlaying = false
    }

    override fun onDestroy() {
        videoView.stopPlayback()
        setPlaying(false)
    }

    private fun setPlaying(isPlaying: Boolean) {
        playing.value = isPlaying
        preview.visibility = if (isPlaying) GONE else VISIBLE
        playButton.visibility = if (isPlaying) GONE else VISIBLE
    }
}
