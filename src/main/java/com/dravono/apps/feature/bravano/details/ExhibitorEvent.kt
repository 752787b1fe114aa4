package com.dravono.apps.feature.bravano.details

import app.maps.data.MapData
import com.dravono.apps.feature.bravano.ExhibitorLink
import com.dravono.apps.feature.briledor.meet.Slot
import floorplan.MapLocation

/** What an exhibitor page asks its fragment to open or show, once each. */
sealed class ExhibitorEvent {
    /** The slot picker of a meeting with the exhibitor, from the chosen slot or the first one. */
    data class SlotSelection(
        val targetName: String,
        val selectedSlot: Slot?,
        val defaultSlot: Slot,
        val eventId: String,
        val exhibitorId: String,
    ) : ExhibitorEvent() {
        /** The meeting's invitee is the exhibitor itself. */
        val targetId: String get() = exhibitorId
    }

    /** The chat room with the exhibitor. */
    data class Action(val chatRoomId: String, val eventId: String?, val title: String?) : ExhibitorEvent()

    /** The page names the exhibitor it bookmarked by itself. */
    data class Bookmark(val exhibitorName: String) : ExhibitorEvent()

    /** The list of the exhibitor's locations in the event. */
    data class Details(
        val planId: MapData?,
        val exhibitorId: String,
        val exhibitorName: String,
        val scope: String,
        val booths: List<MapLocation>,
    ) : ExhibitorEvent()

    /** The event's map on the exhibitor's booth. */
    data class Plan(val planId: MapData, val boothId: String, val boothName: String, val scope: String) : ExhibitorEvent()

    /** The exhibitor's members. */
    data class Navigation(
        val context: ExhibitorCarouselContext,
        val exhibitorId: String,
        val eventId: String?,
    ) : ExhibitorEvent()

    /** A booked meeting's page. */
    data class MeetingDetail(val meetingId: String, val eventId: String) : ExhibitorEvent()

    /** A booked meeting's actions sheet (accept or decline despite an agenda conflict). */
    data class MeetingActions(val meetingId: String, val eventId: String, val showActionButtons: Boolean) : ExhibitorEvent()

    /** The agenda conflicts of a session the user just bookmarked. */
    data class TimeConflict(val eventId: String, val meetingId: String) : ExhibitorEvent()

    /** The user's meetings with the exhibitor. */
    data class Secondary(val exhibitorId: String, val userId: String?) : ExhibitorEvent()

    data class Share(val url: String) : ExhibitorEvent()

    data class Link(val link: ExhibitorLink) : ExhibitorEvent()
}
