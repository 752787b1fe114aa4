/*
 * Shows a text message in the shared message frame, choosing an incoming or outgoing bubble
 * layout. The companion builds the frame with MessageViewsFactory, inflates the matching bubble
 * into its message container and wraps both in the holder, which passes the bubble view to the
 * base holder. Binding lets the base class fill the shared parts first and then sets the text.
 * Taps on received or sent messages go to TextMessageCallbacks.
 */
package app.chat.bubble

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.IncomingTextBubbleBinding
import databinding.OutgoingTextBubbleBinding
import chatmodel.MessageStatus
import chatmodel.TextMessage
import app.theme.AppColoring

class TextMessageViewHolder private constructor(
    private val views: BubbleViews,
    baseMessageViews: MessageViews,
    override val callbacks: TextMessageCallbacks,
) : BaseMessageViewHolder<TextMessage>(views.bubbleView, baseMessageViews = baseMessageViews) {
    private val textView = views.text

    override fun bind(
        item: TextMessage,
        coloring: AppColoring,
    ) {
        super.bind(item, coloring)
        textView.text = item.text
    }

    override fun handleMessageTap(item: TextMessage) {
        if (item.status !in arrayOf(MessageStatus.RECEIVED, MessageStatus.SENT)) {
            // Messages in any other status are handled by the base view holder.
            super.handleMessageTap(item)
        } else {
            // Received and sent messages are passed on to the callbacks.
            callbacks.onTextMessageAction(item)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            isIncoming: Boolean,
            callbacks: TextMessageCallbacks,
        ): TextMessageViewHolder {
            val views = MessageViewsFactory.create(parent, isIncoming)

            // Both layouts expose a bubble and a text view, so either one becomes the same
            // BubbleViews. attachToParent true nests the bubble in the frame's message container.
            val bubbleViews =
                if (isIncoming) {
                    val bubbleBinding =
                        IncomingTextBubbleBinding.inflate(
                            parent.layoutInflater,
                            views.messageContainer,
                            true,
                        )
                    BubbleViews(
                        bubbleBinding.bubble,
                        bubbleBinding.text,
                    )
                } else {
                    val bubbleBinding =
                        OutgoingTextBubbleBinding.inflate(
                            parent.layoutInflater,
                            views.messageContainer,
                            true,
                        )
                    BubbleViews(
                        bubbleBinding.bubble,
                        bubbleBinding.text,
                    )
                }

            return TextMessageViewHolder(bubbleViews, views, callbacks)
        }
    }

    /**
     * Adds the text action to the base callbacks.
     */
    interface TextMessageCallbacks : BaseMessageViewHolder.BaseMessageCallbacks {
        fun onTextMessageAction(message: TextMessage)
    }
}
