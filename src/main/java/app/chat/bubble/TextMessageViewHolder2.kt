/*
 * Binds a text message with mentions. The factory picks the incoming or outgoing layout and
 * inflates it into the shared container. The text view itself becomes the bubble, so base tinting,
 * corner radii and tap handling apply to it directly. The private constructor makes create the
 * only way to build one. bind runs the base binding, then sets the message, calls linkText and
 * applies direction-specific colors.
 */
package app.chat.bubble

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.alpha
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.chatroom.TextMessageTextView
import app.theme.AppColoring
import chatmodel.MentionedTextMessage
import databinding.DeeplinkOutcome
import databinding.NavigationState

class TextMessageViewHolder2 private constructor(
    private val textView: TextMessageTextView,
    baseMessageViews: MessageViews,
    override val callbacks: TextMessageCallbacks,
) : BaseMessageViewHolder<MentionedTextMessage>(textView, baseMessageViews = baseMessageViews) {

    companion object Factory {
        fun create(parent: ViewGroup, isIncoming: Boolean, callbacks: TextMessageCallbacks): TextMessageViewHolder2 {
            val baseMessageViews = MessageViewsFactory.create(parent, isIncoming)
            return if (isIncoming) {
                val serverBinding = DeeplinkOutcome.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                TextMessageViewHolder2(serverBinding.text, baseMessageViews, callbacks)
            } else {
                val clientBinding = NavigationState.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                TextMessageViewHolder2(clientBinding.text, baseMessageViews, callbacks)
            }
        }
    }

    /**
     * Joins base callbacks with the mention listener so one object serves both; MentionCallbacks
     * builds on it.
     */
    interface TextMessageCallbacks : BaseMessageViewHolder.BaseMessageCallbacks, TextMessageTextView.OnMentionClickedListener

    /**
     * Registered once; bind sets only the message and colors.
     */
    init {
        textView.setOnMentionClickedListener(callbacks)
    }

    override fun bind(item: MentionedTextMessage, appColoring: AppColoring) {
        super.bind(item, appColoring)
        textView.setMessage(item)
        textView.linkText()
        // Incoming text passes secondary for both colors; outgoing keeps the view's default text
        // color first, matching the mention holder.
        if (item.status.isIncoming()) {
            textView.setColors(appColoring.secondaryColor, appColoring.secondaryColor)
        } else {
            textView.setColors(textView.textColors.defaultColor, appColoring.secondaryColor)
        }
        textView.highlightColor = appColoring.secondaryColor.alpha(80)
    }
}
