/*
 * A time slot row with preformatted time text and an availability flag.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime

data class MeetingSlot(
    override val id: String,
    val slotTime: String,
    val isAvailable: Boolean,
    override val startDateTimeInEventTimezoneSetting: ZonedDateTime
): ListItem(), Identifiable {
    /**
     * Returns a new copy with the flag flipped, leaving this instance unchanged.
     */
    fun toggle(): MeetingSlot = copy(isAvailable = !this.isAvailable)
}
