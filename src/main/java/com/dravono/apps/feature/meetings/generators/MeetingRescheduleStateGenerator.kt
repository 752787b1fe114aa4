/*
 * Decides the overflow menu state for a meeting, mainly whether rescheduling is possible and, if
 * not, why. createRescheduleState filters by meeting status, resolveRescheduleState hides the menu
 * once the meeting has ended, and createRescheduleInfo pairs a reschedule button state with an
 * organizer-based actionable flag. Refusal reasons are resolved from string resources and checked
 * in a fixed priority order.
 */
package com.dravono.apps.feature.meetings.generators

import androidx.annotation.StringRes
import app.meeting.MeetingData
import app.meeting.MeetingRoleChecker
import app.meeting.MeetingStatus
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.feature.meetings.MeetingOverflowMenuState
import com.dravono.apps.feature.meetings.MeetingStrings
import com.dravono.apps.feature.meetings.MeetingTimeStatus
import javax.inject.Inject

internal class MeetingRescheduleStateGenerator @Inject constructor(
    private val organizerValidator: MeetingRoleChecker,
    private val timeStatusGenerator: TimeStatusGenerator,
    private val stringResourceProvider: StringResourceProvider,
) {

    /**
     * Only the organizer of a CONFIRMED or PENDING meeting gets true; CANCELED, EXPIRED and
     * NO_SHOW meetings still reach Show but with this flag false.
     */
    private fun isMeetingActionable(meetingData: MeetingData): Boolean {
        return organizerValidator.isUserOrganizer(meetingData) &&
                (meetingData.meetingStatus == MeetingStatus.CONFIRMED || meetingData.meetingStatus == MeetingStatus.PENDING)
    }

    /**
     * The string is resolved here, so the state carries display text rather than a resource id.
     */
    private fun createReasonState(@StringRes reasonStringRes: Int): MeetingOverflowMenuState.RescheduleButtonState.NotPossible {
        return MeetingOverflowMenuState.RescheduleButtonState.NotPossible(stringResourceProvider.getString(reasonStringRes))
    }

    private fun resolveRescheduleState(
        meetingData: MeetingData,
        reschedulableSlotAvailable: Boolean
    ): MeetingOverflowMenuState {
        // Ended meetings hide the menu, while upcoming and running ones still show it.
        val timeStatus = timeStatusGenerator.resolveTimeStatus(meetingData.startDate, meetingData.endDate)
        return when (timeStatus) {
            is MeetingTimeStatus.MeetingEnd -> MeetingOverflowMenuState.Hidden
            is MeetingTimeStatus.Prior,
            is MeetingTimeStatus.InProgress -> createRescheduleInfo(meetingData, reschedulableSlotAvailable)
        }
    }

    private fun createRescheduleInfo(
        meetingData: MeetingData,
        reschedulableSlotAvailable: Boolean
    ): MeetingOverflowMenuState.Show {
        return MeetingOverflowMenuState.Show(
            resolveRescheduleAvailability(meetingData, reschedulableSlotAvailable),
            isMeetingActionable(meetingData)
        )
    }

    private fun resolveRescheduleAvailability(
        meetingData: MeetingData,
        reschedulableSlotAvailable: Boolean
    ): MeetingOverflowMenuState.RescheduleButtonState {
        // The checks run in order and the first failure supplies the reason; for example
        // canReschedule false reports rescheduleNotAllowed even when no slot is free.
        return when {
            !meetingData.canReschedule -> createReasonState(MeetingStrings.rescheduleNotAllowed)
            // This fails only for a non-organizer in a meeting with more than two participants,
            // such as three participants viewed by a non-organizer.
            !hasSufficientSlots(meetingData) -> createReasonState(MeetingStrings.rescheduleOnlyOrganizer)
            // Slot availability is checked last, after both permission checks.
            !reschedulableSlotAvailable -> createReasonState(MeetingStrings.rescheduleNoSlotAvailable)
            else -> MeetingOverflowMenuState.RescheduleButtonState.Possible
        }
    }

    // Meetings with more than two participants can only be rescheduled by the organizer
    private fun hasSufficientSlots(meetingData: MeetingData): Boolean =
        when {
            meetingData.meetingParticipants.size > 2 -> organizerValidator.isUserOrganizer(meetingData)
            else -> true
        }

    fun createRescheduleState(
        meetingData: MeetingData,
        reschedulableSlotAvailable: Boolean
    ): MeetingOverflowMenuState {
        return when (meetingData.meetingStatus) {
            MeetingStatus.CANCELED,
            MeetingStatus.CONFIRMED,
            MeetingStatus.EXPIRED,
            MeetingStatus.NO_SHOW,
            MeetingStatus.PENDING -> {
                resolveRescheduleState(meetingData, reschedulableSlotAvailable)
            }

            // PAST, RESCHEDULED and a null status hide the menu without any time check.
            MeetingStatus.PAST,
            MeetingStatus.RESCHEDULED,
            null -> MeetingOverflowMenuState.Hidden
        }
    }
}
