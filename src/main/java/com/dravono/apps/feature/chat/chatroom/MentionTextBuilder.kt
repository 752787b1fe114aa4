/*
 * Turns a message with mention ranges into a SpannableString in which each mention is a clickable,
 * coloured span. buildMentionText first validates all ranges. If any range is out of bounds or two
 * ranges overlap, it returns the plain text without spans. Otherwise it attaches one
 * MentionClickableSpan per mention, which passes the clicked Mention to the callback. The setters
 * change the colours, but those colours are copied into each span when it is built, so only later
 * builds pick up a change.
 */
package com.dravono.apps.feature.chat.chatroom

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import chatmodel.Mention
import chatmodel.MentionMessage
import timber.log.Timber

class MentionTextBuilder(
    private var mentionColor: Int,
    private var mentionHighlightColor: Int
) {
    /**
     * Compares every pair, so the cost grows quadratically with the mention count. The test is
     * inclusive at both ends: mentions 2..5 and 5..8 count as overlapping, because 5 <= 5 and 8 >=
     * 2.
     */
    private fun MentionMessage.hasNonOverlappingMentions(): Boolean {
        val messageLength = text.count()
        mentions.forEachIndexed { index, mention ->
            if (mention.start < 0 || mention.end > messageLength) {
                Timber.e("Mention: $mention, starts before 0 index or finishes after the last index")
                return false
            }

            (index + 1 until mentions.size).forEach { comparisonIndex ->
                val comparedMention = mentions[comparisonIndex]
                if (comparedMention.start <= mention.end && comparedMention.end >= mention.start) {
                    Timber.e("Two mentions overlap: $mention and $comparedMention")
                    return false
                }
            }
        }

        return true
    }

    fun buildMentionText(message: MentionMessage, onMentionClicked: (Mention) -> Unit): SpannableString {
        val spannableString = SpannableString(message.text)

        // One bad mention disables every span, so the message shows no clickable mentions at all.
        if (!message.hasNonOverlappingMentions()) {
            return spannableString
        }

        message.mentions.forEach { mention ->
            spannableString.setSpan(
                MentionClickableSpan(mention, onMentionClicked, mentionHighlightColor, mentionColor),
                mention.start,
                mention.end,
                0
            )
        }

        return spannableString
    }

    fun setMentionColor(color: Int) {
        mentionColor = color
    }

    fun setMentionHighlightColor(color: Int) {
        mentionHighlightColor = color
    }

    private class MentionClickableSpan(
        private val mention: Mention,
        private val onMentionClicked: (Mention) -> Unit,
        private val selectedColor: Int,
        private val linkColor: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            onMentionClicked.invoke(mention)
        }

        /**
         * The base ClickableSpan styling is applied first and then overridden: no underline, and
         * linkColor as the text colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = linkColor
            // Translucent white background behind the mention
            ds.bgColor = 0x2CFFFFFF
        }
    }

}
