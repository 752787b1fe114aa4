package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.Slot

/**
 * Ways to open the slot selection screen. One passes the pieces, the other passes ready-built
 * request params.
 */
sealed class SelectSlotDestination {
    internal data class OpenSelectSlotScreen(
        val eventId: String,
        val firstAvailableSlot: Slot,
        val exhibitorId: String?,
        val participants: List<SelectedPerson>,
        val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    ) : SelectSlotDestination()

    internal data class OpenSelectSlotScreenWithStartArgs(
        val requestParams: MeetingRequestParams,
        val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    ) : SelectSlotDestination()
}
