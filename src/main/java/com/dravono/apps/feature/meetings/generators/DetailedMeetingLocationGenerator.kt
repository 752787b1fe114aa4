/*
 * Turns a meeting place into a MeetingLocation for the detail screen, choosing virtual or physical
 * by the place's isVirtual flag and reusing one formatted place text for either.
 */
package com.dravono.apps.feature.meetings.generators

import com.dravono.apps.feature.meetings.MeetingLocation
import datetime.DateLabelFormatter
import eventview.MapEventViewDomainData
import javax.inject.Inject
import scheduling.MeetingPlace

internal class DetailedMeetingLocationGenerator @Inject constructor(private val placeTextGenerator: DateLabelFormatter) {

    fun createLocationState(
            meetingPlace: MeetingPlace,
            mapEventView: MapEventViewDomainData?
    ): MeetingLocation {
        val placeText = placeTextGenerator.formatPlace(meetingPlace)
        if (meetingPlace.isVirtual) {
            return MeetingLocation.VirtualLocation(placeText)
        } else {
            // A physical location offers redirection only when map event data is present, so a
            // null mapEventView yields false.
            return MeetingLocation.PhysicalLocation(placeText, mapEventView != null)
        }
    }
}
