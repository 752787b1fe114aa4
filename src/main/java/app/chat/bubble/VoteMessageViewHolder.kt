/*
 * Shows a form message with icon, title, text and a vote button. The factory inflates the incoming
 * or outgoing layout into the shared container and collects the views into VoteViews. bind runs
 * the base binding, sets plain text, routes button taps to onVote and, for incoming messages only,
 * tints icon and title with primary. Unlike the mention holder, it leaves the button label and
 * color to the layout, and its callbacks carry no mention listener.
 */
package app.chat.bubble

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.tintStateList
import app.theme.AppColoring
import chatmodel.FormMessage
import databinding.EditFieldsHost
import databinding.MeetingInvitationRepository

class VoteMessageViewHolder(
    private val views: VoteViews,
    baseMessageViews: MessageViews,
    override val callbacks: VoteCallbacks,
) : BaseMessageViewHolder<FormMessage>(views.bubbleView, baseMessageViews = baseMessageViews) {

    companion object Factory {
        /**
         * Base views come first, since the layout is inflated into their messageContainer with
         * attachToRoot true.
         */
        fun create(parent: ViewGroup, isIncoming: Boolean, callbacks: VoteCallbacks): VoteMessageViewHolder {
            val baseMessageViews = MessageViewsFactory.create(parent, isIncoming)
            val views: VoteViews = if (isIncoming) {
                val serverBinding = MeetingInvitationRepository.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                VoteViews(serverBinding.bubble,
                    serverBinding.icon,
                    serverBinding.title,
                    serverBinding.text,
                    serverBinding.voteButton,
                )
            } else {
                val clientBinding = EditFieldsHost.inflate(parent.layoutInflater, baseMessageViews.messageContainer, true)
                VoteViews(clientBinding.bubble,
                    clientBinding.icon,
                    clientBinding.title,
                    clientBinding.text,
                    clientBinding.voteButton,
                )
            }
            return VoteMessageViewHolder(views, baseMessageViews, callbacks)
        }
    }

    private val avatarView = views.icon
    private val titleView = views.titleView
    private val textView = views.textView
    private val voteButton = views.voteButton

    /**
     * Adds onVote to the base callbacks used by retry, avatar and long-press handling.
     */
    interface VoteCallbacks : BaseMessageViewHolder.BaseMessageCallbacks {
        fun onVote(message: FormMessage)
    }

    override fun bind(item: FormMessage, appColoring: AppColoring) {
        super.bind(item, appColoring)

        textView.text = item.text

        // Reset on each bind so the tap votes on the current item.
        voteButton.setOnClickListener { callbacks.onVote(item) }
        // Outgoing messages are not recolored here, so icon and title keep whatever colors they
        // already have.
        if (item.status.isIncoming()) {
            avatarView.imageTintList = appColoring.primaryColor.tintStateList
            titleView.setTextColor(appColoring.primaryColor)
        }
    }
}
