/*
 * Builds and fills a chat bubble for a call message. The Factory creates the shared base message
 * views for the given direction, inflates the call layout into their message container and passes
 * both to the holder. bind runs the base binding first, then sets the title, the relative time,
 * which of the two buttons shows and what Join reports.
 */
package app.chat.bubble

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.chat.core.FormStrings
import app.theme.AppColoring
import chatmodel.ChatMessage
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.format
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import databinding.CallMessageBinding

/**
 * Chat bubble for a call message: a title with the sender's name, the time since the message and
 * either a Join or a Call ended button. Join is reported through [CallMessageCallbacks.onJoin].
 */
class CallMessageView private constructor(
    private val binding: CallMessageBinding,
    baseMessageViews: MessageViews,
    override val callbacks: CallMessageCallbacks,
) : BaseMessageViewHolder<ChatMessage>(binding.bubble, false, baseMessageViews) {

    private val titleView: TextView = binding.title
    private val joinButton: Button = binding.joinButton
    private val callEndedButton: Button = binding.callEndedButton
    private val agoTextView: TextView = binding.agoText

    override fun bind(item: ChatMessage, coloring: AppColoring) {
        super.bind(item, coloring)
        val sender = item.sender
        titleView.text = context.getString(FormStrings.call_message_title, sender.displayName)
        agoTextView.text = format(item.createdAt, context)
        // Exactly one of the two buttons is visible: when isCallEnded is true, Join is GONE and
        // Call ended shows, and the reverse otherwise.
        joinButton.visibility = if (!item.isCallEnded) View.VISIBLE else HIDDEN
        callEndedButton.visibility = if (item.isCallEnded) View.VISIBLE else HIDDEN
        // The listener is set on every bind, so a reused holder reports the message it shows now,
        // not an earlier one.
        joinButton.setOnClickListener { callbacks.onJoin(item) }
        joinButton.backgroundTintList = coloring.secondaryColor.toColorStateList()
    }

    interface CallMessageCallbacks : BaseMessageViewHolder.BaseMessageCallbacks {
        fun onJoin(message: ChatMessage)
    }

    companion object Factory {
        fun create(parent: ViewGroup, isIncoming: Boolean, callbacks: CallMessageCallbacks): CallMessageView {
            val baseMessageViews = MessageViewsFactory.create(parent, isIncoming)
            val binding = CallMessageBinding.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
            return CallMessageView(binding, baseMessageViews, callbacks)
        }

        /**
         * GONE rather than INVISIBLE, so the hidden button takes no layout space.
         */
        private const val HIDDEN = View.GONE
    }
}
