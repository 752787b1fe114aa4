package app.notification.request

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.RequestItemBinding
import app.di.ArrayIds
import app.di.ColorIds
import app.di.DrawableIds
import app.di.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.android.ui.notification.request.model.NotificationRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleMeetingViewBinder
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatus
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.formatTimeAgo
import com.dravono.apps.core.ui.utils.setTextAndIconColor
import com.dravono.apps.core.ui.widget.AcceptDeclineView
import com.dravono.apps.core.ui.widget.ActionButtonStyle

/**
 * Binds one request row. Holders are recycled, so every listener, colour and visibility is set
 * again on each bind and must cover all cases.
 */
class NotificationRequestViewHolder(
    root: View,
    private val binding: RequestItemBinding,
    private val onRequestClicked: (item: NotificationRequestItem) -> Unit,
    private val onAcceptRequestClicked: (item: NotificationRequestItem) -> Unit,
    private val onDeclineRequestClicked: (item: NotificationRequestItem) -> Unit,
    private val onViewTimeConflictButtonClicked: (item: NotificationRequestItem, showConflictWithActionButtons: Boolean) -> Unit,
) : BaseViewHolder<NotificationRequestItem>(root) {

    val separator: View = binding.separatorLayout.separator
    private val requestContainer: View = binding.requestContainer
    private val postActionRenderer = PostActionMessageRenderer()
    private val timeAgoRenderer = TimeAgoRenderer()

    override fun bind(item: NotificationRequestItem, coloring: AppColoring) {
        super.bind(item, coloring)

        // Set on every bind so a recycled row always reports the item it currently shows.
        requestContainer.setOnClickListener {
            onRequestClicked.invoke(item)
        }

        bindMessage(item)

        val tvExpirationDate = binding.invitationExpirationText
        tvExpirationDate.isVisible = item.expirationText != null
        tvExpirationDate.text = item.expirationText

        val timeAgo = binding.agoText
        timeAgo.text =
            formatTimeAgo(item.createdAt, context).replaceFirstChar { it.uppercase() }

        val location = binding.locationText
        ScheduleMeetingViewBinder.bindLocationStatus(location, item.meeting.location, item.scheduleStatus)

        // Computed once and passed on, so the conflict click matches the accept/decline state:
        // true only while the request is IDLE or LOADING.
        val showConflictWithActionButtons = isActionable(item.state)
        bindDateAndConflict(binding, item, showConflictWithActionButtons)
        binding.tvDescription.text = item.meeting.description
        binding.attendeeInfo.userDataRenderer.bindUser(item.requester.user)
        binding.attendeeInfo.userDataRenderer.applyColoring(coloring)
        timeAgoRenderer.bind(requestContainer, timeAgo, item.isRead, coloring)

        val acceptDeclineSection = binding.acceptDeclineView
        bindAcceptDecline(acceptDeclineSection, item, coloring)

        postActionRenderer.bindPostAction(item.state, binding.postActionMessageIncluded)
    }

    private fun bindMessage(item: NotificationRequestItem) {
        val details = buildMessageDetails(item)

        // An icon id of 0 leaves the message without a leading drawable.
        binding.tvMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(details.iconRes, 0, 0, 0)
        binding.tvMessage.text = details.text
        binding.tvMessage.setTextAppearance(details.textStyle)
        binding.tvMessage.setTextColor(
            ContextCompat.getColor(
                binding.tvMessage.context,
                details.textColor
            )
        )
    }

    /**
     * Order sets precedence: the requester's message wins over a declined message, then the
     * scheduled default, then the generic default. Only the first two show an icon.
     */
    private fun buildMessageDetails(item: NotificationRequestItem): MessageDetailsUi {
        val message = item.message
        val declinedMessage = item.declinedMessage
        return when {
            message != null -> MessageDetailsUi(
                iconRes = DrawableIds.ic_request_message,
                text = message,
                textStyle = ArrayIds.TextAppearance_RequestMessage,
                textColor = ColorIds.text_primary,
            )

            declinedMessage != null -> MessageDetailsUi(
                iconRes = DrawableIds.ic_request_declined,
                text = declinedMessage,
                textStyle = ArrayIds.TextAppearance_RequestMessage,
                textColor = ColorIds.text_primary,
            )

            // Both defaults insert the requester's first name into the string resource.
            item.scheduleStatus is MeetingScheduleStatus.Scheduled -> MessageDetailsUi(
                iconRes = 0,
                text = context
                    .getString(StringIds.request_scheduled_default_message, item.requester.user.data.firstName),
                textStyle = ArrayIds.TextAppearance_RequestDefaultMessage,
                textColor = ColorIds.text_secondary,
            )

            else -> MessageDetailsUi(
                iconRes = 0,
                text = context
                    .getString(StringIds.request_default_message, item.requester.user.data.firstName),
                textStyle = ArrayIds.TextAppearance_RequestDefaultMessage,
                textColor = ColorIds.text_secondary,
            )
        }
    }

    private fun bindDateAndConflict(
        binding: RequestItemBinding,
        item: NotificationRequestItem,
        showConflictWithActionButtons: Boolean
    ) {
        val tvDate = binding.dateText
        ScheduleMeetingViewBinder.bindTimeText(tvDate, item.meeting.time, item.scheduleStatus)

        val btnConflict = binding.timeConflictButton
        // The button is shown only when there is a conflict, so its listener is set only in that
        // case.
        btnConflict.isVisible = item.hasTimeConflict

        if (item.hasTimeConflict) {
            // Both branches set the colour, so a recycled row does not keep the conflict colour.
            binding.dateText.setTextAndIconColor(ColorIds.time_conflict, ColorIds.time_conflict)
            binding.timeConflictButton.setOnClickListener {
                onViewTimeConflictButtonClicked.invoke(item, showConflictWithActionButtons)
            }
        } else {
            binding.dateText.setTextAndIconColor(ColorIds.text_primary, ColorIds.text_primary)
        }
    }

    private fun bindAcceptDecline(
        acceptDeclineView: AcceptDeclineView,
        item: NotificationRequestItem,
        appColoring: AppColoring
    ) {
        acceptDeclineView.bindSection(
            item.state.toAcceptDeclineState(),
            appColoring,
            { onAcceptClick(item) },
            { onDeclineClick(item) },
        )
    }

    private fun onAcceptClick(item: NotificationRequestItem) {
        onAcceptRequestClicked.invoke(item)
    }

    private fun onDeclineClick(item: NotificationRequestItem) {
        onDeclineRequestClicked.invoke(item)
    }

    /**
     * LOADING maps to ChangeStatusWidget, and every other state maps to JoinWidget.
     */
    private fun RequestState.toAcceptDeclineState() =
        when (this) {
            RequestState.LOADING -> ActionButtonStyle.ChangeStatusWidget
            else -> ActionButtonStyle.JoinWidget
        }

    /**
     * This `when` has no else branch, so a new RequestState value must be sorted here before the
     * code compiles.
     */
    private fun isActionable(state: RequestState): Boolean {
        return when (state) {
            RequestState.LOADING,
            RequestState.IDLE -> true

            RequestState.ACCEPTED,
            RequestState.REJECTED -> false
        }
    }
}
