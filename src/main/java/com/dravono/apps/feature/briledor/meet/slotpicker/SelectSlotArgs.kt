package com.dravono.apps.feature.briledor.meet.slotpicker

import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import java.time.ZonedDateTime

/**
 * What the slot step starts from: the event, the first day it may show and the day it opens on,
 * who the meeting is with, and the slot to show as chosen, if any.
 */
data class SelectSlotArgs(
    val eventId: String,
    val startDateTime: ZonedDateTime,
    val selectedDateTime: ZonedDateTime,
    val participants: MeetingRequestTarget,
    val requestType: MeetingRequestType,
    val preselectedSlotId: String?,
)
