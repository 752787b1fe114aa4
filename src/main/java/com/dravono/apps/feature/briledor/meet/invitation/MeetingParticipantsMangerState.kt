package com.dravono.apps.feature.briledor.meet.invitation

/**
 * Combines the current participant selection with the availability of meeting slots.
 */
data class MeetingParticipantsMangerState(
    val participants: PartialParticipantsViewState,
    val slotsAvailability: SlotsAvailability
)
