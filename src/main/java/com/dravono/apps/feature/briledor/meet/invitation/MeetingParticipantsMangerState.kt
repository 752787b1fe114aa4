package com.dravono.apps.feature.briledor.meet.invitation

/**
 * Combines the current participant selection with the availability of meeting slots.
 */
data class MeetingParticipantsMangerState(
    val participants: PartialParticipantsViewState,
    val slotsAvailability: SlotsAvailability
)

/** The name the participants manager builds it under. */
typealias MeetingParticipantsState = MeetingParticipantsMangerState
