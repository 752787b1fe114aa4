package app.chat.core

import android.util.Size
import com.dravono.apps.android.R

/** What the chat bubbles draw by default: an image's placeholder and size, the vote icon. */
object MessageDefaults {
    val imagePlaceholder: Int = R.drawable.image_placeholder
    val imageSize = Size(720, 720)
    val voteIcon: Int = R.drawable.chat_vote
    val AVATAR_PLACEHOLDER: Int = R.drawable.avatar_placeholder
    /** The muted mark after a video participant's name. */
    val imageRes: Int = R.drawable.video_muted
}
