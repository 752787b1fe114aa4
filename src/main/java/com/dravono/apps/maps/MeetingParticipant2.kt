package com.dravono.apps.maps

import com.quadarix.core.MPLocation
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds

/** What the venue map's view model asks of the map once. */
sealed class MeetingParticipant2 {
    data object NextStep : MeetingParticipant2()

    data object PreviousStep : MeetingParticipant2()

    data object ClearSelection : MeetingParticipant2()

    /** [userSelected] when the user picked the location, not the map's first focus. */
    data class FocusLocation(val userSelected: Boolean, val location: MPLocation) : MeetingParticipant2()

    data class FocusBounds(val bounds: MPLatLngBounds) : MeetingParticipant2()

    data class FocusPoint(val latLng: MPLatLng, val floorIndex: Int) : MeetingParticipant2()

    data class ShowExhibitor(val exhibitorId: String, val eventId: String) : MeetingParticipant2()

    data class ShowError(val message: Int) : MeetingParticipant2()

    data class OpenPlaceDetails(val placeId: String, val venueId: String) : MeetingParticipant2()
}
