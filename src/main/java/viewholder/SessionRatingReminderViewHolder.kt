package viewholder

import activity.NotificationActivity
import activity.SessionRatingNotification
import android.view.ViewGroup
import app.theme.AppColoring

/** Asks to rate a session: the stars show the rating given so far, and choosing one rates it. */
class SessionRatingReminderViewHolder private constructor(
    binding: databinding.ItemNotificationActivityBinding,
    private val callbacks: Callbacks,
    shouldDisplaySeparator: (Int) -> Boolean,
) : AnnouncementViewHolder(binding, callbacks, shouldDisplaySeparator) {

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            SessionRatingReminderViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)
    }

    override fun bind(item: NotificationActivity, coloring: AppColoring) {
        super.bind(item, coloring)
        val activity = item as SessionRatingNotification
        binding.ratingBar.visibility = android.view.View.VISIBLE
        // Cleared first, so showing the stored rating does not count as the user's choice.
        binding.ratingBar.onRatingBarChangeListener = null
        binding.ratingBar.rating = activity.rating ?: 0f
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) callbacks.onSessionRated(activity, rating)
        }
    }

    interface Callbacks : AnnouncementViewHolder.Callbacks {
        fun onSessionRated(activity: SessionRatingNotification, rating: Float)
    }
}
