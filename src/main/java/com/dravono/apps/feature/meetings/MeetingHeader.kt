/*
 * Holds the header of one meeting's screen as a MeetingItem: its date, location, map and conflict
 * buttons, explanations and warning state. actionWidget, statusText, isJoinable and isOngoing are
 * all worked out from meetingStatus through private when mappings. InitialSelection gives the join
 * widget and InitialSelectionLoading gives the change-status widget. Both give their invitation
 * expiry text and true for both flags. None, SelectedStateLoading and SelectedState give the empty
 * widget, no text and false.
 */
package com.dravono.apps.feature.meetings

import app.meetings.ui.Actions
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.core.ui.widget.ActionButtonStyle
import explanation.ExplanationItem

/**
 * Each derived property below is recomputed from meetingStatus on every read, so a copy with a new
 * status updates them all.
 */
data class MeetingHeader(
    val dateTime: AnnotatedString,
    val showViewConflictButton: Boolean,
    val timeProgressBarState: MeetingBannerState,
    val location: MeetingLocation,
    val meetingLocation: AnnotatedString,
    val showSeeOnMapButton: Boolean,
    val explanations: ImmutableList<ExplanationItem>?,
    val showManageMeetingSection: Boolean,
    val meetingWarningState: MeetingEndWarning,
    val showComebackLaterMessage: Boolean,
    val showAccessNewMeetingButton: Boolean,
    val actions: Actions,
    val meetingStatus: InvitationSelectionState,
) : MeetingItem() {

    /**
     * These when blocks list every InvitationSelectionState case without else, so adding a case
     * fails compilation until each mapping is chosen.
     */
    private fun toActionWidget(actionSection: InvitationSelectionState): ActionButtonStyle =
        when (actionSection) {
            is InvitationSelectionState.InitialSelection -> ActionButtonStyle.JoinWidget
            is InvitationSelectionState.InitialSelectionLoading -> ActionButtonStyle.ChangeStatusWidget
            // These three states share EmptyWidget, so only the two initial-selection states get a
            // real button style.
            InvitationSelectionState.None,
            InvitationSelectionState.SelectedStateLoading,
            is InvitationSelectionState.SelectedState -> ActionButtonStyle.EmptyWidget
        }

    /**
     * Both initial states read their own invitationExpireAtText, so the text is still shown while
     * the selection is loading.
     */
    private fun toStatusText(meetingStatus: InvitationSelectionState): String? =
        when (meetingStatus) {
            is InvitationSelectionState.InitialSelection -> meetingStatus.invitationExpireAtText
            is InvitationSelectionState.InitialSelectionLoading -> meetingStatus.invitationExpireAtText
            InvitationSelectionState.None,
            InvitationSelectionState.SelectedStateLoading,
            is InvitationSelectionState.SelectedState -> null
        }

    /**
     * The loading state also counts as joinable, so the flag stays true while the initial
     * selection loads.
     */
    private fun isJoinable(meetingStatus: InvitationSelectionState): Boolean =
        when (meetingStatus) {
            is InvitationSelectionState.InitialSelection,
            is InvitationSelectionState.InitialSelectionLoading -> true
            InvitationSelectionState.None,
            InvitationSelectionState.SelectedStateLoading,
            is InvitationSelectionState.SelectedState -> false
        }

    /**
     * Same mapping as isJoinable: true only for an initial selection, shown or loading.
     */
    private fun isOngoing(meetingStatus: InvitationSelectionState): Boolean =
        when (meetingStatus) {
            is InvitationSelectionState.InitialSelection,
            is InvitationSelectionState.InitialSelectionLoading -> true
            InvitationSelectionState.None,
            InvitationSelectionState.SelectedStateLoading,
            is InvitationSelectionState.SelectedState -> false
        }

    /**
     * For example, a copy with meetingStatus set to InitialSelectionLoading reads
     * ChangeStatusWidget here. isJoinable and isOngoing are true, and statusText is that state's
     * invitationExpireAtText.
     */
    val actionWidget: ActionButtonStyle
        get() = toActionWidget(meetingStatus)

    val statusText: String?
        get() = toStatusText(meetingStatus)

    val isJoinable: Boolean
        get() = isJoinable(meetingStatus)

    val isOngoing: Boolean
        get() = isOngoing(meetingStatus)
}
