/*
 * Inflates the outer frame of a chat message, incoming or outgoing, and gathers its shared views
 * into MessageViews for the view holders to fill.
 */
package app.chat.bubble

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.IncomingMessageBinding
import databinding.OutgoingMessageBinding

object MessageViewsFactory {

    fun create(
        parent: ViewGroup,
        isIncoming: Boolean,
    ): MessageViews {
        if (isIncoming) {
            // With attachToParent false, the parent only supplies layout params, and attaching the
            // root is left to the caller.
            val baseBinding =
                IncomingMessageBinding.inflate(parent.layoutInflater, parent, false)
            baseBinding.run {
                // Incoming frames carry the avatar and sender name as their specific views.
                val messageViews =
                    MessageViews(
                        root,
                        messageContainer,
                        time,
                        reactions,
                        topSpace,
                        bottomSpace,
                        AvatarSenderViews(
                            avatar,
                            sender,
                        ),
                    )
                return messageViews
            }
        } else {
            val baseBinding =
                OutgoingMessageBinding.inflate(parent.layoutInflater, parent, false)
            baseBinding.run {
                // Outgoing frames carry the loader and error text instead.
                val messageViews =
                    MessageViews(
                        root,
                        messageContainer,
                        time,
                        reactions,
                        topSpace,
                        bottomSpace,
                        ErrorStatusViews(loader, errorText),
                    )
                return messageViews
            }
        }
    }
}
