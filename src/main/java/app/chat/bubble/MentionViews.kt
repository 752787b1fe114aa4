/*
 * Groups the five views a mention message binds, so both layouts feed one holder.
 */
package app.chat.bubble

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dravono.apps.feature.chat.chatroom.TextMessageTextView

class MentionViews(
    val bubbleView: View,
    val icon: ImageView,
    val titleView: TextView,
    val textView: TextMessageTextView,
    val voteButton: Button,
)
