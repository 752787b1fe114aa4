/*
 * Binds the meeting feedback options row of a list. create inflates MeetingOptionsBinding, and
 * bind tints the title, divider and not-held button with the secondary color, then wires the
 * buttons. Each rating button reports the bound item's meetingId to MeetingOptionsCallbacks, while
 * the call button reports no id.
 */
package app.people.recycler

import android.view.View
import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.feature.people.person.MeetingFeedbackHintSection
import databinding.MeetingOptionsBinding
import app.theme.AppColoring
import app.recycler.BaseViewHolder

class MeetingOptionsViewHolder (
    private val binding: MeetingOptionsBinding,
    private val callbacks: MeetingOptionsCallbacks
) : BaseViewHolder<MeetingFeedbackHintSection>(binding.root) {

    override fun bind(item: MeetingFeedbackHintSection, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.title.setTextColor(coloring.secondaryColor)
        binding.divider.setBackgroundColor(coloring.secondaryColor)
        binding.meetingRateOptionsIncluded.notHeldButton.setPressedTextColor(coloring.secondaryColor)

        bindMeetingState(item, coloring)
    }

    /**
     * Listeners are set again on every bind so that a reused holder reports the meetingId of its
     * current item rather than one captured from an earlier item.
     */
    private fun bindMeetingState(item: MeetingFeedbackHintSection, coloring: AppColoring) {
        val meetingId = item.state.meetingId

        binding.callButton.setOnClickListener(::onCallClick)
        binding.meetingRateOptionsIncluded.includedButton.setOnClickListener { onIncludedClick(meetingId, it) }
        binding.meetingRateOptionsIncluded.recommendedButton.setOnClickListener { onRecommendedClick(meetingId, it) }
        // Visibility is set in both directions because a reused view may still carry the state
        // left by a previous item. While the button is GONE its listener stays attached, but it
        // cannot receive taps.
        binding.meetingRateOptionsIncluded.notHeldButton.visibility = if (item.state.notHeldActionAvailable) View.VISIBLE else View.GONE
        binding.meetingRateOptionsIncluded.notHeldButton.setOnClickListener { onDeclinedClick(meetingId, it) }
    }

    private fun onIncludedClick(meetingId: String, view: View) {
        callbacks.onIncluded(meetingId)
    }

    private fun onRecommendedClick(meetingId: String, view: View) {
        callbacks.onRecommended(meetingId)
    }

    private fun onDeclinedClick(meetingId: String, view: View) {
        callbacks.onDeclined(meetingId)
    }

    private fun onCallClick(view: View) {
        callbacks.onCallClick()
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: MeetingOptionsCallbacks): MeetingOptionsViewHolder {
            return MeetingOptionsViewHolder(
                binding = MeetingOptionsBinding.inflate(parent.layoutInflater, parent, false),
                callbacks = callbacks
            )
        }
    }

    /**
     * Receives the user's choice. The three rating methods get the id read from
     * MeetingFeedbackHintSection.state, and onCallClick gets nothing.
     */
    interface MeetingOptionsCallbacks {
        fun onDeclined(meetingId: String)
        fun onRecommended(meetingId: String)
        fun onIncluded(meetingId: String)

        fun onCallClick()
    }
}
