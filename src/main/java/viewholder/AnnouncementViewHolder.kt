/*
 * A base row for the notifications feed. create inflates the shared item layout, and bind fills
 * every view from a NotificationActivity and wires its taps to Callbacks. Subclasses call
 * super.bind first, then change the action button or the rating bar. Rows are recycled, so bind
 * sets the state of those two views again on every call.
 */
package viewholder

import activities.MeetingNotification
import activity.NotificationActivity
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.di.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemNotificationActivityBinding

/**
 * A row of the activity feed: unread dot, title, text and when it was sent. Tapping it marks it seen
 * and opens what it is about; a meeting entry also offers its details.
 */
open class AnnouncementViewHolder(
    protected val binding: ItemNotificationActivityBinding,
    private val callbacks: Callbacks,
    private val shouldDisplaySeparator: (Int) -> Boolean,
) : BaseViewHolder<NotificationActivity>(binding.root) {

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            AnnouncementViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)

        /**
         * The subclasses' create methods also use this, so every row type shares one layout.
         */
        fun inflate(parent: ViewGroup) = ItemNotificationActivityBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun bind(item: NotificationActivity, coloring: AppColoring) {
        super.bind(item, coloring)
        // The lambda decides by the row's adapter position.
        binding.separator.isVisible = shouldDisplaySeparator(bindingAdapterPosition)
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread titles stay
        // aligned.
        binding.unreadDot.visibility = if (item.isSeen) View.INVISIBLE else View.VISIBLE
        binding.title.text = item.title
        binding.body.text = item.body
        binding.body.isVisible = !item.body.isNullOrEmpty()
        // Shown relative to now, for example "5 minutes ago".
        binding.date.text = DateUtils.getRelativeTimeSpanString(item.sentAt.toInstant().toEpochMilli())
        // Hidden again because a recycled view may have been bound by the rating holder.
        binding.ratingBar.isVisible = false
        binding.actionButton.isVisible = item is MeetingNotification
        binding.actionButton.setTextColor(coloring.secondaryColor)
        binding.actionButton.setText(StringIds.notifViewDetails)
        // The cast runs only when the button is visible, which means a MeetingNotification;
        // subclasses that show the button replace this listener.
        binding.actionButton.setOnClickListener { callbacks.onOpenActivityDetails(item as MeetingNotification) }
        binding.container.setOnClickListener {
            // Marked before it is opened, in that order, on every tap of the row.
            callbacks.onActivityMarked(item)
            callbacks.onActivityClicked(item)
        }
    }

    interface Callbacks {
        fun onActivityClicked(activity: NotificationActivity)

        fun onActivityMarked(activity: NotificationActivity)

        fun onOpenActivityDetails(activity: MeetingNotification)
    }
}
