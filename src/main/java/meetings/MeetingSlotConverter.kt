package meetings

import com.dravono.apps.android.coreapi.fragment.MeetingSlot

class MeetingSlotConverter {
    fun convert(slot: MeetingSlot): MeetingSlot2 = MeetingSlot2(
        id = slot.id,
        startsDateTime = slot.startsAt,
        endsDateTime = slot.endsAt,
        isAvailable = slot.isAvailable,
    )
}
