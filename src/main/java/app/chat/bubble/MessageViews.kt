package app.chat.bubble

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

// Views shared by every message layout
class MessageViews(
    val root: View,
    val messageContainer: ViewGroup,
    val timeText: TextView,
    val reactionText: TextView,
    val topSpace: View,
    val bottomSpace: View,
    val specificViews: MessageSpecificViews,
)
