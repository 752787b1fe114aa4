/*
 * A feed row for a ConnectionNotification. It binds like the base row, then always shows the
 * action button with the send-message label. The row tap still reaches the base callbacks.
 */
package viewholder

import activity.ConnectionNotification
import activity.NotificationActivity
import android.view.ViewGroup
import app.di.StringIds
import app.theme.AppColoring
import com.dravono.apps.android.ui.notification.request.model.ProfileTarget

/** A connection made, declined or scanned: tapping it opens the person, its button a chat with them. */
class ConnectionRequestUpdateViewHolder private constructor(
    binding: databinding.ItemNotificationActivityBinding,
    private val callbacks: Callbacks,
    shouldDisplaySeparator: (Int) -> Boolean,
) : AnnouncementViewHolder(binding, callbacks, shouldDisplaySeparator) {

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            ConnectionRequestUpdateViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)
    }

    override fun bind(item: NotificationActivity, coloring: AppColoring) {
        super.bind(item, coloring)
        // Throws ClassCastException if the adapter hands this holder any other kind of
        // notification.
        val target = (item as ConnectionNotification).target
        // Overrides the base rule that shows the button only for meetings.
        binding.actionButton.visibility = android.view.View.VISIBLE
        binding.actionButton.setText(StringIds.notifSendMessage)
        // Replaces the base details listener, so the tap opens a chat with the target instead.
        binding.actionButton.setOnClickListener { callbacks.onChatClicked(target) }
    }

    interface Callbacks : AnnouncementViewHolder.Callbacks {
        fun onChatClicked(profileTarget: ProfileTarget)
    }
}
