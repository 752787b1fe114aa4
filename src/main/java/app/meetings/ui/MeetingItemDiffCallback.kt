/*
 * Tells RecyclerView's DiffUtil how to compare MeetingItem rows. areItemsTheSame matches on
 * subtype alone, so any two rows of the same listed subtype are treated as the same row.
 * areContentsTheSame then checks equality for five subtypes to decide whether that row needs
 * rebinding. getChangePayload gives MeetingHeader pairs a non-null payload, so the adapter can do
 * a partial bind for them.
 */
package app.meetings.ui

import androidx.recyclerview.widget.DiffUtil

import com.dravono.apps.feature.meetings.EmptyMeetingHeader
import com.dravono.apps.feature.meetings.MeetingItem
import com.dravono.apps.feature.meetings.ParticipantHeader
import com.dravono.apps.feature.meetings.RatedMeetingRow
import com.dravono.apps.feature.meetings.MeetingHeader
import com.dravono.apps.feature.meetings.UserParticipant
import com.dravono.apps.feature.meetings.ExhibitorParticipant

object MeetingItemDiffCallback : DiffUtil.ItemCallback<MeetingItem>() {
    /**
     * Returns true only when both items are the same one of the five listed subtypes and are
     * equal. Any other pairing returns false, which makes DiffUtil rebind the row.
     */
    override fun areContentsTheSame(oldItem: MeetingItem, newItem: MeetingItem) = when {
        oldItem is MeetingHeader && newItem is MeetingHeader && oldItem == newItem -> true
        oldItem is ParticipantHeader && newItem is ParticipantHeader && oldItem == newItem -> true
        oldItem is UserParticipant && newItem is UserParticipant && oldItem == newItem -> true
        oldItem is ExhibitorParticipant && newItem is ExhibitorParticipant && oldItem == newItem -> true
        oldItem is RatedMeetingRow && newItem is RatedMeetingRow && oldItem == newItem -> true
        else -> false
    }

    // Two items of the same type count as the same item
    override fun areItemsTheSame(oldItem: MeetingItem, newItem: MeetingItem): Boolean {
        // Any pair of mixed or unlisted subtypes returns false, so DiffUtil treats it as a removal
        // plus an insertion rather than an update.
        return when {
            oldItem is EmptyMeetingHeader && newItem is EmptyMeetingHeader -> true
            oldItem is MeetingHeader && newItem is MeetingHeader -> true
            oldItem is ParticipantHeader && newItem is ParticipantHeader -> true
            oldItem is UserParticipant && newItem is UserParticipant -> true
            oldItem is ExhibitorParticipant && newItem is ExhibitorParticipant -> true
            oldItem is RatedMeetingRow && newItem is RatedMeetingRow -> true
            else -> false
        }
    }

    /**
     * DiffUtil calls this only after areItemsTheSame is true and areContentsTheSame is false.
     * MeetingHeader pairs get the payload true. Other types fall back to ItemCallback's default of
     * null, which means a full rebind.
     */
    override fun getChangePayload(oldItem: MeetingItem, newItem: MeetingItem): Any? {
        return when {
            oldItem is MeetingHeader && newItem is MeetingHeader -> true
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
