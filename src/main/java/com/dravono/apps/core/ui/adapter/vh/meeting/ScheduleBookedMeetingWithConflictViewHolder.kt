/*
 * Binds a booked-meeting card that can flag a conflict with the user's agenda. bindItem first runs
 * the superclass bind on the wrapped meeting. It then sets the date colors, the conflict button
 * and its listener, and the explanations area. Whether a conflict tap asks for action buttons
 * depends on the participant's action section, and that choice is passed to the callback.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.core.ui.utils.setTextColors
import databinding.ScheduleBookedMeetingBinding
import explanation.ExplanationItem
import explanation.Explanations
import kotlinx.collections.immutable.ImmutableList
import app.presentation.ColorIds
import app.theme.AppColoring

class ScheduleBookedMeetingWithConflictViewHolder private constructor(
    private val itemScheduleBookedMeetingBinding: ScheduleBookedMeetingBinding,
    private val callbacks: ScheduledMeetingCardCallbacks
) : ScheduleBookedMeetingViewHolder(itemScheduleBookedMeetingBinding, callbacks) {

    /**
     * Adds the conflict tap to the base card callbacks. The Boolean tells the receiver whether to
     * offer action buttons.
     */
    interface ScheduledMeetingCardCallbacks : ScheduleBookedMeetingViewHolder.ScheduleBookedMeetingCallbacks {
        fun onTimeConflictClicked(meetingId: String, showConflictWithActionButtons: Boolean)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: ScheduledMeetingCardCallbacks
        ): ScheduleBookedMeetingWithConflictViewHolder {
            // Passing the parent with false gives the root view the parent's layout params without
            // attaching it.
            val binding = ScheduleBookedMeetingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScheduleBookedMeetingWithConflictViewHolder(binding, callbacks)
        }
    }

    private fun ScheduleBookedMeetingBinding.handleExplanations(explanations: ImmutableList<ExplanationItem>?, coloring: AppColoring) {
        // The view is hidden for both null and empty lists. setContent runs only when there is
        // something to show.
        explanationsComposeView.isVisible = explanations?.isNotEmpty() == true

        if (explanations?.isNotEmpty() == true) {
            explanationsComposeView.setContent { Explanations(explanations = explanations, coloring = coloring) }
        }
    }

    private fun ScheduleBookedMeetingBinding.bindContent(
        scheduledMeeting: ScheduleBookedMeetingWithConflictStatus,
        showConflictWithActionButtons: Boolean,
        callbacks: ScheduledMeetingCardCallbacks,
        coloring: AppColoring
    ) {
        dateText.text = scheduledMeeting.scheduleBookedMeeting.meetingTime
        timeConflictButton.isVisible = scheduledMeeting.hasUserAgendaConflict

        // The else branch restores the default colors, so a reused card does not keep the conflict
        // color from an earlier meeting.
        if (scheduledMeeting.hasUserAgendaConflict) {
            dateText.setTextColors(ColorIds.conflict, ColorIds.conflict)
            timeConflictButton.setOnClickListener {
                callbacks.onTimeConflictClicked(
                    scheduledMeeting.scheduleBookedMeeting.meetingId,
                    showConflictWithActionButtons
                )
            }
        } else {
            dateText.setTextColors(ColorIds.textDefault, ColorIds.iconDefault)
        }

        handleExplanations(scheduledMeeting.scheduleBookedMeeting.explanations, coloring)
    }

    /**
     * Only the Join section (an open invitation) shows action buttons. The when is exhaustive, so a new
     * ActionSection fails to compile until it is handled here.
     */
    private fun hasActionButtons(actionSection: ActionSection): Boolean = when (actionSection) {
        ActionSection.Invitation, ActionSection.Conflict -> false
        ActionSection.Join -> true
    }

    fun bindItem(
        item: ScheduleBookedMeetingWithConflictStatus,
        coloring: AppColoring,
    ) {
        // The superclass bind runs first, so the date text and colors set afterwards override
        // anything it set on those views.
        bind(item.scheduleBookedMeeting, coloring)
        // For example, a Join section passes true, so a conflict tap asks for action buttons.
        // Invitation and Conflict pass false.
        binding.bindContent(item, hasActionButtons(item.scheduleBookedMeeting.myParticipantStatusActionSection), callbacks, coloring)
    }
}
