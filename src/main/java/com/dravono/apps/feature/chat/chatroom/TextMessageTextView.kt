package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import chatmodel.Mention
import chatmodel.MentionMessage

/** A message's text: its mentions are tappable and its web links open. */
class TextMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun interface OnMentionClickedListener {
        fun onMentionClick(mention: Mention)
    }

    private var listener: OnMentionClickedListener? = null
    private val mentionTextBuilder = MentionTextBuilder(currentTextColor, currentTextColor)

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setOnMentionClickedListener(listener: OnMentionClickedListener?) {
        this.listener = listener
    }

    fun setMessage(message: MentionMessage) {
        text = mentionTextBuilder.buildMentionText(message) { listener?.onMentionClick(it) }
    }

    /** Finds the web links in the current text and keeps the mentions' spans. */
    fun linkText() {
        Linkify.addLinks(this, Linkify.WEB_URLS)
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** The text's colour, and the colour of its mentions and links. */
    fun setColors(textColor: Int, linkColor: Int) {
        setTextColor(textColor)
        setLinkTextColor(linkColor)
        mentionTextBuilder.setMentionColor(linkColor)
        mentionTextBuilder.setMentionHighlightColor(linkColor)
    }
}
