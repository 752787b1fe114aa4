/*
 * Shows a question message with icon, title, mention-aware text and a vote button. The factory
 * inflates the incoming or outgoing layout into the shared message container and collects both
 * into MentionViews. bind runs the base binding, then sets the text, the vote label and color and
 * the direction-specific colors. Vote taps go to onAction and mention taps to the callbacks
 * registered once in init.
 */
package app.chat.bubble

import android.view.ViewGroup
import android.widget.Button
import com.dravono.apps.core.ui.utils.alpha
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.prependImage
import com.dravono.apps.core.ui.utils.prependImageWithSuffix
import com.dravono.apps.core.ui.utils.tintStateList
import com.dravono.apps.feature.chat.chatroom.TextMessageTextView
import app.chat.core.FormColorRes
import app.chat.core.MessageDefaults
import app.theme.AppColoring
import chatmodel.QuestionMessage
import databinding.DisplayRuleProvider
import databinding.OutgoingMentionMessageBinding

class MentionMessageViewHolder(
    private val views: MentionViews,
    baseMessageViews: MessageViews,
    override val callbacks: MentionCallbacks,
) : BaseMessageViewHolder<QuestionMessage>(views.bubbleView, baseMessageViews = baseMessageViews) {

    companion object Factory {
        /**
         * Base views are built first because the layout is inflated straight into their
         * messageContainer with attachToRoot true. Both branches yield the same five views, so the
         * rest of the holder does not depend on direction.
         */
        fun create(parent: ViewGroup, isIncoming: Boolean, callbacks: MentionCallbacks): MentionMessageViewHolder {
            val baseMessageViews = MessageViewsFactory.create(parent, isIncoming)
            val views: MentionViews = if (isIncoming) {
                val serverBinding = DisplayRuleProvider.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                MentionViews(serverBinding.bubble,
                    serverBinding.icon,
                    serverBinding.title,
                    serverBinding.text,
                    serverBinding.voteButton,
                )
            } else {
                val clientBinding = OutgoingMentionMessageBinding.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                MentionViews(clientBinding.bubble,
                    clientBinding.icon,
                    clientBinding.title,
                    clientBinding.text,
                    clientBinding.voteButton,
                )
            }
            return MentionMessageViewHolder(views, baseMessageViews, callbacks)
        }
    }

    private val avatarView = views.icon
    private val titleView = views.titleView
    private val textView: TextMessageTextView = views.textView
    private val actionButton: Button = views.voteButton

    /**
     * Extends TextMessageCallbacks, so one object serves as base callbacks and as the mention
     * listener given to the text view.
     */
    interface MentionCallbacks : TextMessageViewHolder2.TextMessageCallbacks {
        fun onAction(message: QuestionMessage)
    }

    /**
     * Registered once at construction; callbacks is a constructor property, so it is set before
     * this block runs.
     */
    init {
        textView.setOnMentionClickedListener(callbacks)
    }

    override fun bind(item: QuestionMessage, appColoring: AppColoring) {
        super.bind(item, appColoring)

        textView.setMessage(item)

        // A voted question uses secondary for icon and text, others the inactive color.
        val buttonTextColor =
            if (item.hasVoted)
                appColoring.secondaryColor
            else
                context.getColorCompat(FormColorRes.inactiveVote)

        // With votes, the count such as "3" goes to prependImage with the icon and color. With
        // zero, empty text and suffix go to prependImageWithSuffix, so no number appears.
        actionButton.text = if (item.voteCount > 0) {
            prependImage(
                item.voteCount.toString(),
                context,
                MessageDefaults.voteIcon,
                buttonTextColor,
            )
        } else {
            prependImageWithSuffix(
                "",
                context,
                MessageDefaults.voteIcon,
                buttonTextColor,
                ""
            )
        }
        // Keeps the label color the same as the icon color chosen above.
        actionButton.setTextColor(buttonTextColor)
        actionButton.setOnClickListener { callbacks.onAction(item) }
        // Incoming messages pass secondary for both text colors and use primary for icon and
        // title. Outgoing ones keep the view's current default text color as the first color.
        if (item.status.isIncoming()) {
            textView.setColors(appColoring.secondaryColor, appColoring.secondaryColor)
            avatarView.imageTintList = appColoring.primaryColor.tintStateList
            titleView.setTextColor(appColoring.primaryColor)
        } else {
            textView.setColors(textView.textColors.defaultColor, appColoring.secondaryColor)
        }

        // Set on every bind, so a new secondary color replaces the old selection highlight.
        textView.highlightColor = appColoring.secondaryColor.alpha(80)
    }
}
