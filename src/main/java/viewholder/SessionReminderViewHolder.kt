package viewholder

import android.view.ViewGroup

/** A session reminder, or a message about a session: tapping it opens the session. */
class SessionReminderViewHolder private constructor(
    binding: databinding.ItemNotificationActivityBinding,
    callbacks: AnnouncementViewHolder.Callbacks,
    shouldDisplaySeparator: (Int) -> Boolean,
) : AnnouncementViewHolder(binding, callbacks, shouldDisplaySeparator) {

    companion object {
        fun create(parent: ViewGroup, callbacks: AnnouncementViewHolder.Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            SessionReminderViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)
    }
}
