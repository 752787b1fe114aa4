package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.theme.AppColoring
import chatmodel.Mention
import chatmodel.Participant
import com.dravono.apps.core.ui.utils.applyEditTextColors

/**
 * The message field: typing "@" and a name asks the host for participants to mention, a picked
 * participant becomes a mention of the text, and the text goes out with its mentions.
 */
class MessageInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    interface MessageInputCallbacks {
        /** The text holds "@" followed by [mentionSearch], starting at [mentionStartIndex]. */
        fun onMessageMentionTag(text: CharSequence, mentionSearch: CharSequence, mentionStartIndex: Int)

        /** No mention is being typed any more. */
        fun closeParticipants()
    }

    /** A mention written in the text, over the span's characters. */
    private class MentionSpan(val userId: String, color: Int) : ForegroundColorSpan(color)

    private var callbacks: MessageInputCallbacks? = null
    private var mentionColor = currentTextColor
    private var mentionStart = -1

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (s != null) findMentionSearch(s)
            }
        })
    }

    fun setCallbacks(callbacks: MessageInputCallbacks?) {
        this.callbacks = callbacks
    }

    fun applyColoring(coloring: AppColoring) = applyEditTextColors(coloring)

    fun setColoring(coloring: AppColoring) {
        mentionColor = coloring.secondaryColor
    }

    // The word before the cursor that starts with "@" and is not already a mention.
    private fun findMentionSearch(text: Editable) {
        val cursor = selectionEnd.takeIf { it >= 0 } ?: text.length
        val at = if (cursor > 0) text.lastIndexOf('@', cursor - 1) else -1
        val inMention = at >= 0 && text.getSpans(at, at + 1, MentionSpan::class.java).isNotEmpty()
        val search = if (at >= 0 && !inMention) text.subSequence(at + 1, cursor) else null
        if (search != null && search.none { it.isWhitespace() }) {
            mentionStart = at
            callbacks?.onMessageMentionTag(text, search, at)
        } else if (mentionStart >= 0) {
            mentionStart = -1
            callbacks?.closeParticipants()
        }
    }

    /** Writes the participant's name as a mention, in place of the "@" search being typed. */
    fun addMention(participant: Participant) {
        val text = text ?: return
        val cursor = selectionEnd.takeIf { it >= 0 } ?: text.length
        val start = if (mentionStart in 0..cursor) mentionStart else cursor
        mentionStart = -1
        val name = "@${participant.name}"
        text.replace(start, cursor, "$name ")
        text.setSpan(MentionSpan(participant.id, mentionColor), start, start + name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection(start + name.length + 1)
    }

    /** The text to send, trimmed, and its mentions over the trimmed text. */
    fun getTextMessage(): Pair<String, List<Mention>> {
        val text = text ?: return "" to emptyList()
        val offset = text.indexOfFirst { !it.isWhitespace() }.coerceAtLeast(0)
        val mentions = text.getSpans(0, text.length, MentionSpan::class.java).map {
            Mention(it.userId, text.getSpanStart(it) - offset, text.getSpanEnd(it) - offset)
        }.sortedBy { it.start }
        return text.toString().trim() to mentions
    }
}
