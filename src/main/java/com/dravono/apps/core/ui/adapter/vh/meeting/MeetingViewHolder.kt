/*
 * Binds one past-meeting row: its location, its participant text, a divider shown above every row
 * except the first, and a rating block whose parts appear according to the item's
 * MeetingRatingState. Each button passes the bound item to Callbacks. create inflates the row
 * layout without attaching it to the parent.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.applyTextStyle
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import databinding.MeetingItemBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class MeetingViewHolder(
    private val binding: MeetingItemBinding,
    private val callbacks: Callbacks,
) : BaseViewHolder<PastMeeting>(binding.root) {
    @SuppressLint("SetTextI18n")
    override fun bind(item: PastMeeting, coloring: AppColoring) {
        super.bind(item, coloring)

        ScheduleMeetingViewBinder.bindLocation(binding.placeText, item.location)
        binding.participantsText.text = item.participantsText

        // Top divider
        binding.divider.root.visibility = if (bindingAdapterPosition > 0) View.VISIBLE else View.GONE

        // Rate Button
        binding.meetingRateIncluded.apply {
            meetingRateOptionsIncluded.apply {
                notHeldButton.setPressedTextColor(coloring.secondaryColor)
                // The feedback text appears only for Editable. Any other rating state hides it.
                feedbackText.visibility =
                    if (item.rating is MeetingRatingState.Editable) View.VISIBLE else View.GONE
                // These views appear only for MeetingRatingRated, so an Editable or any other
                // state hides them.
                listOf(root, feedbackTitle).forEach {
                    it.visibility =
                        if (item.rating is MeetingRatingState.MeetingRatingRated) View.VISIBLE else View.GONE
                }
                applyTextStyle(binding.meetingRateIncluded.feedbackTitle, size = 24f)
                // as? yields null for any other rating state, and null == true is false. Each
                // button therefore shows only when its own state allows the action.
                editFeedbackButton.visibility =
                    if ((item.rating as? MeetingRatingState.Editable)?.canEditFeedback == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                notHeldButton.visibility =
                    if ((item.rating as? MeetingRatingState.MeetingRatingRated)?.canMarkNotHeld == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // Copying the rating into a local val lets the compiler smart-cast it to Editable
                // for rating.feedback.
                val rating = item.rating
                if (rating is MeetingRatingState.Editable) {
                    FeedbackViewBinder.bind(feedbackText, rating.feedback)
                }

                // Every bind sets the listeners again, so a recycled holder reports the item it
                // now shows rather than an earlier one.
                viewMeetingButton.setOnClickListener { callbacks.onViewMeeting(item) }
                addFeedbackButton.setOnClickListener { callbacks.onAddFeedback(item) }
                notHeldButton.setOnClickListener { callbacks.onMarkNotHeld(item) }
                editFeedbackButton.setOnClickListener { callbacks.onEditFeedback(item) }
            }
        }
    }

    interface Callbacks {
        fun onViewMeeting(meeting: PastMeeting)
        fun onAddFeedback(meeting: PastMeeting)
        fun onMarkNotHeld(meeting: PastMeeting)
        fun onEditFeedback(meeting: PastMeeting)
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks): MeetingViewHolder {
            // attachToRoot is false because the RecyclerView adds the view to its parent itself.
            val binding = MeetingItemBinding.inflate(parent.layoutInflater, parent, false)
            return MeetingViewHolder(binding, callbacks)
        }
    }
}
