/*
 * Produces the location shown for a meeting. The place is formatted once into text, and the
 * place's virtual flag picks which location type wraps that text.
 */
package com.dravono.apps.core.ui.model.meetings

import javax.inject.Inject

import com.dravono.apps.feature.meetings.MeetingLocation
import datetime.DateLabelFormatter
import scheduling.MeetingPlace

class MeetingLocationGenerator @Inject constructor(
    private val placeTextGenerator: DateLabelFormatter
) {

    fun generateLocation(
        meetingPlace: MeetingPlace
    ): MeetingLocation {
        val formattedText = placeTextGenerator.formatPlace(meetingPlace = meetingPlace)

        return if (meetingPlace.isVirtual) {
            MeetingLocation.VirtualLocation(text = formattedText)
        } else {
            // Physical locations built here always get withRedirection set to false.
            MeetingLocation.PhysicalLocation(text = formattedText, withRedirection = false)
        }
    }
}
