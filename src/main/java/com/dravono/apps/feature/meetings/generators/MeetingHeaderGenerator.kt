/*
 * Assembles the meeting detail header from a MeetingData by handing pieces of it to injected
 * generators and combining their outputs. generateMeetingHeader is the only public entry: it first
 * derives the reschedule status, formatted date text, invitation state, time or cancel status,
 * location and the user's action. It then feeds those into private helpers that build annotated
 * schedule and location text and the in-progress banner. Everything lands in one MeetingHeader,
 * and the class itself holds only its injected collaborators.
 */
package com.dravono.apps.feature.meetings.generators

import androidx.compose.ui.text.AnnotatedString
import app.meeting.MeetingData
import app.meeting.MeetingStatus
import app.meeting.ParticipantStatus
import app.meetings.ui.MeetingActionButtonMapper
import app.ui.compose.buildAnnotatedString
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleMeetingViewBinder
import com.dravono.apps.core.ui.compose.components.timeprogress.TimeProgressDate
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatus
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatusGenerator
import com.dravono.apps.core.ui.model.meetings.StartEndDateTimeTextWithZoneGenerator
import com.dravono.apps.feature.meetings.InvitationSelectionState
import com.dravono.apps.feature.meetings.MeetingBannerState
import com.dravono.apps.feature.meetings.MeetingHeader
import com.dravono.apps.feature.meetings.MeetingLocation
import com.dravono.apps.feature.meetings.MeetingTimeStatus
import com.dravono.apps.feature.meetings.UserButtonState
import dates.DateRange
import explanation.ExplanationsDomainModelConverter
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.DateFormatStyle

internal class MeetingHeaderGenerator @Inject constructor(
        private val meetingCancelAndTimeStatusGenerator: MeetingCancelAndTimeStatusGenerator,
        private val detailedMeetingLocationGenerator: DetailedMeetingLocationGenerator,
        private val roundtableActionResolver: MeetingActionResolver,
        private val meValidator: SelfParticipantChecker,
        private val userStatusGenerator: MeetingUserStatusGenerator,
        private val explanationsDomainModelConverter: ExplanationsDomainModelConverter,
        private val meetingScheduleStatusGenerator: MeetingScheduleStatusGenerator,
        private val timeTextGenerator: StartEndDateTimeTextWithZoneGenerator,
        private val meetingActionGenerator: MeetingActionButtonMapper,
        private val adjustingDateFormatterFactory: AdjustingDateFormatterFactory,
        private val meetingWarningStateGenerator: MeetingStatusGenerator,
) {

    /**
     * Invitation states still waiting for a first choice count as inactive; None and both selected
     * states count as active, which decides the flag later passed to the action mapper.
     */
    private fun isActiveStatus(meetingStatus: InvitationSelectionState): Boolean {
        return when (meetingStatus) {
            is InvitationSelectionState.InitialSelection,
            is InvitationSelectionState.InitialSelectionLoading -> false
            InvitationSelectionState.None,
            is InvitationSelectionState.SelectedState,
            InvitationSelectionState.SelectedStateLoading -> true
        }
    }

    /**
     * For a rescheduled meeting the text shows the change from previousDateAndTime to the new date
     * through the shared view binder; otherwise it is the plain date text.
     */
    private fun buildScheduleText(
        meetingScheduleStatus: MeetingScheduleStatus,
        meetingDateAndTime: String
    ): AnnotatedString =
        when (meetingScheduleStatus) {
            is MeetingScheduleStatus.Scheduled -> ScheduleMeetingViewBinder.buildChangeAnnotatedText(
                meetingScheduleStatus.previousDateAndTime,
                meetingDateAndTime
            )

            MeetingScheduleStatus.NoSchedule -> meetingDateAndTime.buildAnnotatedString()
        }

    private fun buildLocationText(
        locationsState: MeetingLocation,
        meetingScheduleStatus: MeetingScheduleStatus
    ): AnnotatedString =
        when (meetingScheduleStatus) {
            is MeetingScheduleStatus.Scheduled -> {
                // When the previous location text equals the current one, no change is marked; for
                // example the same room before and after a reschedule renders as plain text.
                val text = meetingScheduleStatus.previousLocation.text
                if (text == locationsState.text) {
                    text.buildAnnotatedString()
                } else {
                    ScheduleMeetingViewBinder.buildChangeAnnotatedText(
                        meetingScheduleStatus.previousLocation.text,
                        locationsState.text
                    )
                }
            }

            MeetingScheduleStatus.NoSchedule -> locationsState.text.buildAnnotatedString()
        }

    /**
     * Only a running meeting gets a banner: its start time formatted TIME_ONLY with the event's
     * formatter, plus the start and end dates for the time progress component.
     */
    private fun resolveTimeProgress(eventId: String, timeStatus: com.dravono.apps.feature.meetings.MeetingStatus): MeetingBannerState {
        return when (timeStatus) {
            // Cancellation wins over timing, so a cancelled meeting never shows the banner even
            // during its slot.
            com.dravono.apps.feature.meetings.MeetingStatus.Cancelled -> MeetingBannerState.Hide
            is com.dravono.apps.feature.meetings.MeetingStatus.Time -> {
                when (val meetingTimeStatus = timeStatus.timeStatus) {
                    is MeetingTimeStatus.InProgress -> MeetingBannerState.Show(
                        adjustingDateFormatterFactory.forEvent(eventId)
                            .formatWithStyle(
                            meetingTimeStatus.startDate,
                            DateFormatStyle.TIME_ONLY
                        ),
                        TimeProgressDate(meetingTimeStatus.startDate, meetingTimeStatus.endDate)
                    )
                    MeetingTimeStatus.MeetingEnd,
                    MeetingTimeStatus.Prior -> MeetingBannerState.Hide
                }
            }
        }
    }

    /**
     * manageMeetingUrl only decides whether the manage section is shown, and hasUserAgendaConflict
     * is passed through unchanged.
     */
    suspend fun generateMeetingHeader(
            data: MeetingData,
            manageMeetingUrl: String?,
            hasUserAgendaConflict: Boolean
    ): MeetingHeader {

        // The reschedule status feeds both the schedule text and the location text, so it is
        // computed once and shared.
        val scheduleStatus = meetingScheduleStatusGenerator.generate(data.rescheduledFrom)
        val dateAndTime = timeTextGenerator.createDateFormat(data.eventId, DateRange(data.startDate, data.endDate))

        val invitationState = userStatusGenerator.getUserStatus(data)
        val timeStatus = meetingCancelAndTimeStatusGenerator.resolveTimeStatus(data.meetingStatus, data.startDate, data.endDate)
        val locationState = detailedMeetingLocationGenerator.createLocationState(data.meetingPlace, data.mapEventView)
        val isSelfParticipant = meValidator.isSelfParticipant(data.meetingOrganizer)

        // A missing userParticipant is treated as NO_SHOW when resolving the user's button.
        val action: UserButtonState = roundtableActionResolver.resolveState(
                isSelfParticipant,
                data.meetingPlace.isVirtual,
                data.userParticipant?.status ?: ParticipantStatus.NO_SHOW,
                data.meetingStatus,
                data.startDate,
                data.endDate,
                data.roundtable
        )

        val meetingScheduleStatusText = buildScheduleText(scheduleStatus, dateAndTime)

        val meetingBannerState = resolveTimeProgress(data.eventId, timeStatus)

        val locationText = buildLocationText(locationState, scheduleStatus)

        // Virtual locations never redirect; physical ones redirect only if map event data was
        // present.
        val hasRedirection = when (locationState) {
            is MeetingLocation.PhysicalLocation -> locationState.withRedirection
            is MeetingLocation.VirtualLocation -> false
        }
        // explanationItems stays null when the converter returns null rather than becoming an
        // empty list.
        val explanationItems = explanationsDomainModelConverter.convert(data.explanation)
            ?.toImmutableList()
        val showManageMeetingSection = manageMeetingUrl != null
        // The warning state uses the same status and dates as timeStatus but comes from a separate
        // generator.
        val meetingWarningState = meetingWarningStateGenerator.resolveMeetingStatus(data.meetingStatus, data.startDate, data.endDate)
        // The come-back-later message follows the resolved action, so it shows exactly when the
        // action is ComeBackLater.
        val showComeBackLaterMessage = action is UserButtonState.ComeBackLater
        val showAccessMeetingButton = data.meetingStatus == MeetingStatus.RESCHEDULED
        // The third mapper argument is true only when the meeting is not RESCHEDULED and the
        // invitation state is active; for example CONFIRMED with SelectedState passes true, while
        // InitialSelection or any RESCHEDULED meeting passes false. Both branches pass whether a
        // discussion channel exists.
        val meetingActions = if (data.meetingStatus != MeetingStatus.RESCHEDULED && isActiveStatus(invitationState)) {
            meetingActionGenerator.map(
                action,
                data.discussionChannelId != null,
                true
            )
        } else {
            meetingActionGenerator.map(
                action,
                data.discussionChannelId != null,
                false
            )
        }

        // The arguments are positional, so their order must match MeetingHeader's constructor.
        return MeetingHeader(
            meetingScheduleStatusText,
            hasUserAgendaConflict,
            meetingBannerState,
            locationState,
            locationText,
            hasRedirection,
            explanationItems,
            showManageMeetingSection,
            meetingWarningState,
            showComeBackLaterMessage,
            showAccessMeetingButton,
            meetingActions,
            invitationState
        )
    }
}
