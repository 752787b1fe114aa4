package com.dravono.apps.core.ui.adapter.vh.meeting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.setDrawablesTint
import com.dravono.apps.core.ui.utils.setTextOrHide
import com.dravono.apps.core.ui.widget.ActionButtonStyle
import com.dravono.apps.core.ui.widget.ActionButtons
import databinding.MeetingCardBinding
import dagger.hilt.android.EntryPointAccessors
import explanation.ExplanationItem
import explanation.Explanations
import app.presentation.ColorIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.theme.AppColoringManager

class ParticipantBookedMeetingCardViewHolder private constructor(
    private val binding: MeetingCardBinding,
    val callbacks: MeetingCardCallbacks
) : BaseViewHolder<ParticipantBookedMeeting>(binding.root) {

    interface EntryPoint {
        fun getColoring(): AppColoringManager
    }

    interface MeetingCardCallbacks {
        fun onCardClicked(meetingId: String)
        fun onCallClicked(meetingId: String)
        fun onAcceptClicked(meetingId: String)
        fun onDeclineClicked(meetingId: String)
        fun onTimeConflictClicked(meetingId: String, showActionButtons: Boolean)
    }

    companion object Factory {
        fun create(parent: ViewGroup, callbacks: MeetingCardCallbacks): ParticipantBookedMeetingCardViewHolder {
            val binding = MeetingCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ParticipantBookedMeetingCardViewHolder(binding, callbacks)
        }
    }

    private val coloringManager: AppColoringManager by lazy { entryPoint().getColoring() }

    private fun entryPoint(): EntryPoint =
        EntryPointAccessors.fromApplication(context.applicationContext, EntryPoint::class.java)

    override fun bind(item: ParticipantBookedMeeting, coloring: AppColoring) {
        super.bind(item, coloring)

        itemView.setOnClickListener {
            callbacks.onCardClicked(item.meetingId)
        }

        ScheduleMeetingViewBinder.bindCallButton(binding.meetingCallButton, item.joinButtonState) {
            callbacks.onCallClicked(item.meetingId)
        }

        ScheduleMeetingViewBinder.bindLocation(binding.locationText, item.location)

        binding.participantsHeaderText.setTextOrHide(item.participantsText)
        handleUserStatus(item.status, item)

        // The divider is only shown below the first card
        binding.divider.root.isVisible = bindingAdapterPosition > 0

        val isAttending = item.status.isAttending
        handleTimeConflict(item, isAttending)

        handleInvitationExpiration(item.expirationDateText)
        binding.handleExplanations(item.explanations, coloring)
    }

    private fun handleInvitationExpiration(invitationExpireAt: String?) {
        binding.invitationExpirationText.isVisible = invitationExpireAt != null
        binding.invitationExpirationText.text = invitationExpireAt
    }

    private fun MeetingCardBinding.handleExplanations(explanations: ImmutableList<ExplanationItem>?, appColoring: AppColoring) {
        explanationsComposeView.isVisible = !explanations.isNullOrEmpty()
        if (explanations.isNullOrEmpty()) return
        explanationsComposeView.setContent {
            Explanations(
                explanations = explanations,
                coloring = appColoring
            )
        }
    }


    private fun handleTimeConflict(
        item: ParticipantBookedMeeting,
        showConflictWithActionButtons: Boolean
    ) {
        binding.dateText.text = item.meetingDateAndTime

        binding.timeConflictButton.isVisible = item.hasUserAgendaConflicts
        if (item.hasUserAgendaConflicts) {
            bindDateTextColors(
                textColor = ColorIds.conflict,
                drawableTintColor = ColorIds.conflict
            )

            binding.timeConflictButton.setOnClickListener {
                callbacks.onTimeConflictClicked(item.meetingId, showConflictWithActionButtons)
            }
        } else {
            bindDateTextColors(
                textColor = ColorIds.textDefault,
                drawableTintColor = ColorIds.iconDefault
            )
        }
    }

    private fun handleUserStatus(status: MeetingStatus, item: ParticipantBookedMeeting) {
        binding.participantStatusText.isVisible = status is StatusMessage.Shown
        binding.acceptDeclineComposeView.isVisible = status is ActionStatus

        when (status) {
            StatusMessage.Hidden -> return
            is StatusMessage.Shown -> {
                binding.participantStatusText.text = context.getString(status.message.textRes, status.arg)
                val tintColor = ContextCompat.getColorStateList(binding.root.context, status.message.colorRes)
                TextViewCompat.setCompoundDrawableTintList(binding.participantStatusText, tintColor)
                binding.participantStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    status.message.iconRes, 0, 0, 0
                )
            }
            is ActionStatus -> {
                binding.acceptDeclineComposeView.setContent {
                    val style = toActionStyle(status.section)
                    val onAccept = remember(this@ParticipantBookedMeetingCardViewHolder, item) {
                        { callbacks.onAcceptClicked(item.meetingId) }
                    }
                    val onDecline = remember(this@ParticipantBookedMeetingCardViewHolder, item) {
                        { callbacks.onDeclineClicked(item.meetingId) }
                    }
                    ActionButtons(
                        style = style,
                        coloring = coloringManager.getColoring(),
                        onAccept = onAccept,
                        onDecline = onDecline
                    )
                }
            }
        }
    }

    private fun toActionStyle(actionSection: ActionSection): ActionButtonStyle =
        when (actionSection) {
            ActionSection.Invitation -> ActionButtonStyle.ChangeStatusWidget
            ActionSection.Join -> ActionButtonStyle.JoinWidget
            ActionSection.Conflict -> ActionButtonStyle.EmptyWidget
        }

    private fun bindDateTextColors(textColor: Int, drawableTintColor: Int) {
        binding.dateText.setTextColor(ContextCompat.getColor(context, textColor))

        binding.dateText.setDrawablesTint(ContextCompat.getColor(context, drawableTintColor))
    }
}
