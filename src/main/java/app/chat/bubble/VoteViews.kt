/*
 * Groups the five views a vote message binds, with plain text rather than mentions.
 */
package app.chat.bubble

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class VoteViews(
    val bubbleView: View,
    val icon: ImageView,
    val titleView: TextView,
    val textView: TextView,
    val voteButton: Button,
)
