/*
 * A feed row that binds exactly like the base row.
 */
package viewholder

import android.view.ViewGroup

/** A message about an event: tapping it opens the event. */
class NewEventViewHolder private constructor(
    binding: databinding.ItemNotificationActivityBinding,
    callbacks: Callbacks,
    shouldDisplaySeparator: (Int) -> Boolean,
) : AnnouncementViewHolder(binding, callbacks, shouldDisplaySeparator) {

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            NewEventViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)
    }

    /**
     * Its own Callbacks type narrows what create accepts, even though it adds no methods.
     */
    interface Callbacks : AnnouncementViewHolder.Callbacks
}
