package meetings

import com.dravono.apps.android.coreapi.fragment.MeetingPlace

/** The API's meeting place as the app's: a named place in a group, or online. */
class MeetingPlaceConverter {
    fun convert(meetingPlace: MeetingPlace): scheduling.MeetingPlace {
        return scheduling.MeetingPlace(
            name = meetingPlace.name,
            group = meetingPlace.group,
            isVirtual = meetingPlace.isVirtual,
        )
    }
}
