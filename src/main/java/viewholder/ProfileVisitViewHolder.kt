/*
 * Binding and tap handling come unchanged from the base row.
 */
package viewholder

import android.view.ViewGroup

/** A message about an exhibitor: tapping it opens the exhibitor's page. */
class ProfileVisitViewHolder private constructor(
    binding: databinding.ItemNotificationActivityBinding,
    callbacks: AnnouncementViewHolder.Callbacks,
    shouldDisplaySeparator: (Int) -> Boolean,
) : AnnouncementViewHolder(binding, callbacks, shouldDisplaySeparator) {

    companion object {
        /**
         * Takes the base callbacks, because this row adds no actions of its own.
         */
        fun create(parent: ViewGroup, callbacks: AnnouncementViewHolder.Callbacks, shouldDisplaySeparator: (Int) -> Boolean) =
            ProfileVisitViewHolder(inflate(parent), callbacks, shouldDisplaySeparator)
    }
}
