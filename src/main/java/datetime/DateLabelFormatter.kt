package datetime

import javax.inject.Inject

import scheduling.MeetingPlace

class DateLabelFormatter @Inject constructor() {

    /**
     * Example: group "Hall A" and name "Room 3" give "Hall A • Room 3". A null group gives just
     * the name.
     */
    fun joinWithBullet(group: String?, name: String): String =
        if (group != null) "$group \u2022 $name" else name

    // A place without a name (an online meeting) shows as its group alone, or empty.
    fun formatPlace(meetingPlace: MeetingPlace): String =
        meetingPlace.name?.takeIf { it.isNotEmpty() }?.let { joinWithBullet(meetingPlace.group, it) }
            ?: meetingPlace.group.orEmpty()
}
