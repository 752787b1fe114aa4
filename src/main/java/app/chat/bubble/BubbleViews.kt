/*
 * Pairs a text bubble's outer view with the text view it shows.
 */
package app.chat.bubble

import android.view.View
import android.widget.TextView

class BubbleViews(
    val bubbleView: View,
    val text: TextView,
)
