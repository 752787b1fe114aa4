/*
 * Turns the API's meeting slot into the app's, copying its times, availability and each place,
 * with a null place name replaced by an empty one.
 */
package meetings

import com.dravono.apps.android.coreapi.fragment.MeetingSlot
import com.dravono.apps.feature.briledor.meet.Place

class MeetingSlotConverter {
    fun convert(slot: MeetingSlot): MeetingSlot2 = MeetingSlot2(
        id = slot.id,
        startsDateTime = slot.startsAt,
        endsDateTime = slot.endsAt,
        isAvailable = slot.isAvailable,
        places = slot.places.map { Place(id = it.id, name = it.name.orEmpty(), group = it.group) },
    )
}
