package datetime

import app.model.MeetingPlace

class DateLabelFormatter {

    /**
     * Example: group "Hall A" and name "Room 3" give "Hall A • Room 3". A null group gives just
     * the name.
     */
    fun joinWithBullet(group: String?, name: String): String =
        if (group != null) "$group \u2022 $name" else name

    fun formatPlace(place: MeetingPlace): String = joinWithBullet(place.group, place.name)
}
