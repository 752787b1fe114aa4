package eventcards

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.theme.AppColoring

/**
 * The event's banner video, played on a texture. The player is made on the first bind and kept
 * for the view's later binds until the view leaves the window.
 */
class EventVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val textureView = TextureView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var player: ExoPlayer? = null

    fun bind(videoFile: String, loop: Boolean, mute: Boolean) {
        val player = player ?: ExoPlayer.Builder(context).build().also {
            it.setVideoTextureView(textureView)
            player = it
        }
        player.setMediaItem(MediaItem.fromUri(videoFile))
        player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.volume = if (mute) 0f else 1f
    }

    // Letterboxing takes the theme's colour.
    fun applyColors(coloring: AppColoring) {
        setBackgroundColor(coloring.primaryColor)
    }

    fun prepare() {
        player?.run {
            prepare()
            playWhenReady = true
        }
    }

    fun stop() {
        player?.stop()
    }

    // The player's codecs and threads go with the view; a later bind makes a new one.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
    }
}
