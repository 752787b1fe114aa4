/*
 * Binds one booked meeting into a schedule row: its header, time, location, call button,
 * participants, status badge, invitation expiry, action buttons and explanations. Every tap is
 * reported through ScheduleBookedMeetingCallbacks with the meeting id captured from the bound
 * item, so all listeners are rebuilt on each bind. The item's action section chooses the style of
 * the actions view. The status badge tint comes either from the theme or from a colour resource.
 * create inflates the layout without attaching it to the parent, as recycler holders require.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MeetingStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MeetingStatusColor
import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.core.ui.model.meetings.MeetingParticipantsState
import com.dravono.apps.core.ui.utils.setTextOrHide
import com.dravono.apps.core.ui.widget.ActionButtonStyle
import databinding.ScheduleBookedMeetingBinding
import explanation.ExplanationItem
import explanation.Explanations
import kotlinx.collections.immutable.ImmutableList
import app.recycler.BaseViewHolder
import app.theme.AppColoring

open class ScheduleBookedMeetingViewHolder(
    val binding: ScheduleBookedMeetingBinding,
    private val callbacks: ScheduleBookedMeetingCallbacks,
) : BaseViewHolder<ScheduleBookedMeeting>(binding.root) {

    /**
     * Each callback receives the id of the meeting shown in the row that was tapped.
     */
    interface ScheduleBookedMeetingCallbacks {
        fun onItemClicked(meetingId: String)

        fun onPrimaryActionClicked(meetingId: String)

        fun onSecondaryActionClicked(meetingId: String)
        fun onCallClicked(meetingId: String)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: ScheduleBookedMeetingCallbacks,
        ): ScheduleBookedMeetingViewHolder {
            val binding = ScheduleBookedMeetingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScheduleBookedMeetingViewHolder(binding, callbacks)
        }
    }

    override fun bind(item: ScheduleBookedMeeting, coloring: AppColoring) {
        super.bind(item, coloring)

        // Reassigned on every bind, so a recycled holder reports the id of the item it currently
        // shows, not a previous one.
        itemView.setOnClickListener {
            callbacks.onItemClicked(item.meetingId)
        }

        // The call button and location are handled by a shared binder. The call lambda captures
        // this item's id.
        ScheduleMeetingViewBinder.apply {
            bindCallButton(binding.meetingCallButton, item.joinButtonState) {
                callbacks.onCallClicked(item.meetingId)
            }
            bindLocation(binding.locationText, item.location)
        }
        binding.headerText.text = item.headerText
        binding.meetingTimeText.text = item.meetingTime
        binding.participantsHeaderText.setTextOrHide(item.participantsText)
        bindMeetingActions(
            status = item.myParticipantStatusActionSection,
            meetingId = item.meetingId,
            coloring = coloring
        )
        bindParticipants(participantsState = item.participants, coloring = coloring)
        bindStatus(item.meetingStatus, coloring)
        // Depends on adapter position, not item data. Position 0 and NO_POSITION (-1) hide the
        // date header, while position 3, for example, shows it.
        binding.dateHeaderLayout.root.isGone = bindingAdapterPosition <= 0
        bindInvitationExpiration(item.expirationDateText)
        bindExplanations(binding, item.explanations, coloring)
    }

    /**
     * Null hides the text. An empty string still leaves the view visible.
     */
    private fun bindInvitationExpiration(invitationExpireAt: String?) = with(binding) {
        invitationExpirationText.isVisible = invitationExpireAt != null
        invitationExpirationText.text = invitationExpireAt
    }

    private fun bindExplanations(
        binding: ScheduleBookedMeetingBinding,
        explanations: ImmutableList<ExplanationItem>?,
        coloring: AppColoring,
    ) {
        // Null and empty lists both hide the compose view. setContent runs only when there is at
        // least one explanation.
        binding.explanationsComposeView.isVisible = explanations != null && explanations.isNotEmpty()
        if (explanations != null && explanations.isNotEmpty()) {
            binding.explanationsComposeView.setContent {
                Explanations(explanations = explanations, coloring = coloring)
            }
        }
    }

    private fun bindParticipants(participantsState: MeetingParticipantsState, coloring: AppColoring) {
        binding.participantsView.bind(
            participantsState = participantsState,
            coloring = coloring
        )
    }

    /**
     * A null status hides the badge and leaves its previous text and tint as they were. Otherwise
     * the badge text comes from badgeTextRes and the tint from the resolved colour.
     */
    private fun bindStatus(meetingStatus: MeetingStatus?, coloring: AppColoring) {
        val context = binding.root.context

        binding.statusText.isVisible = meetingStatus != null
        meetingStatus?.let {
            binding.statusText.setText(it.badgeTextRes)
            // Covers both colour kinds: the theme's secondary colour, or a resource resolved
            // through the view's context.
            val color = when (val color = it.color) {
                MeetingStatusColor.ThemeColor -> coloring.secondaryColor
                is MeetingStatusColor.Resource -> context.getColor(color.colorRes)
            }
            binding.statusText.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * The click lambdas capture meetingId, so the actions view reports taps without knowing which
     * meeting it shows.
     */
    private fun bindMeetingActions(
        status: ActionSection,
        meetingId: String,
        coloring: AppColoring,
    ) {
        val style = resolveActionButtonStyle(status)
        binding.meetingActionsView.bindActions(
            actionButtonStyle = style,
            coloring = coloring,
            onPrimaryActionClicked = { callbacks.onPrimaryActionClicked(meetingId) },
            onSecondaryActionClicked = { callbacks.onSecondaryActionClicked(meetingId) },
        )
    }

    /**
     * Invitation maps to EmptyWidget, Join to JoinWidget and Conflict to ChangeStatusWidget. The
     * when has no else branch, so a new ActionSection value must be mapped here before this
     * compiles.
     */
    private fun resolveActionButtonStyle(actionSection: ActionSection): ActionButtonStyle {
        val style = when (actionSection) {
            ActionSection.Invitation -> ActionButtonStyle.EmptyWidget
            ActionSection.Join -> ActionButtonStyle.JoinWidget
            ActionSection.Conflict -> ActionButtonStyle.ChangeStatusWidget
        }
        return style
    }
}
