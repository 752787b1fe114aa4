package com.dravono.apps.feature.briledor.meet

import meetings.MeetingSlot

class SlotMapper  {

    /**
     * The Slot gets the given eventId. Each place keeps only its id, name and group.
     */
    fun createSlot(eventId: String, slotData: MeetingSlot): Slot {
        return Slot(
            eventId = eventId,
            id = slotData.slotId,
            beginsAt = slotData.beginsAt,
            endsAt = slotData.endsAt,
            places = slotData.places.map { Place(id = it.id, name = it.name, group = it.group) }
        )
    }
}
