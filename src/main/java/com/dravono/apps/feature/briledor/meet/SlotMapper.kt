/*
 * Turns a MeetingSlot into a Slot, tagging it with the given event id and copying each place's id,
 * name and group.
 */
package com.dravono.apps.feature.briledor.meet

import meetings.MeetingSlot
import javax.inject.Inject

class SlotMapper @Inject constructor() {

    fun createSlot(eventId: String, slotData: MeetingSlot): Slot {
        return Slot(
            eventId = eventId,
            id = slotData.id,
            beginsAt = slotData.start,
            endsAt = slotData.end,
            places = slotData.places.map { Place(id = it.id, name = it.name, group = it.group) }
        )
    }
}
