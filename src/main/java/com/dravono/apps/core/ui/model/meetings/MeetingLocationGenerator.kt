package com.dravono.apps.core.ui.model.meetings

import formatting.DateLabelFormatter
import place.MeetingPlace

class MeetingLocationGenerator(
    private val placeTextGenerator: DateLabelFormatter
) {

    fun generateLocation(
        meetingPlace: MeetingPlace
    ): MeetingLocation {
        val formattedText = placeTextGenerator.formatPlace(meetingPlace = meetingPlace)

        // Both kinds get the same formatted text. Only isVirtual decides which location type is
        // returned.
        return if (meetingPlace.isVirtual) {
            MeetingLocation.VirtualLocation(text = formattedText)
        } else {
            MeetingLocation.PhysicalLocation(text = formattedText)
        }
    }
}
