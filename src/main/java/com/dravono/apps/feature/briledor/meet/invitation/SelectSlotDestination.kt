/*
 * Holds the two events that open slot selection. One carries the event id, the first available
 * slot, an optional exhibitor id and the chosen participants. The other carries prebuilt
 * MeetingRequestParams. Both carry the navigation to use after a successful request.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.Slot

sealed class SelectParticipantEvent {
    internal data class OpenSelectSlot(
        val eventId: String,
        val firstAvailableSlot: Slot,
        val exhibitorId: String?,
        val participants: List<SelectedPerson>,
        val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    ) : SelectParticipantEvent()

    /**
     * Used when the request parameters are already assembled, so no participant list is passed.
     */
    internal data class OpenSelectSlotWithStartArgs(
        val requestParams: MeetingRequestParams,
        val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    ) : SelectParticipantEvent()
}
