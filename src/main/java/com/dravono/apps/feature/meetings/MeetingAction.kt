/*
 * Defines the closed set of one-shot actions a meetings screen can emit: navigation targets,
 * dialogs, bottom sheets and snackbar messages. Each subtype carries just the identifiers or
 * payload its handler needs. Because the hierarchy is sealed, a when over MeetingAction can be
 * exhaustive without an else branch, so adding a subtype makes every such exhaustive when fail to
 * compile until it handles the new case.
 */
package com.dravono.apps.feature.meetings

import app.call.vonage.VonageVideoConfig
import app.event.PersonData
import positioning.PositionProvider
import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import app.maps.data.MapData

sealed class MeetingAction {

    data class AccessNewMeeting(
        val eventId: String,
        val meetingId: String,
        val manageMeetingUrl: String?,
    ) : MeetingAction()

    /**
     * Not a data class: the three properties are lateinit with private setters, so they can only
     * be assigned from inside the class after construction. Reading any of them before assignment
     * throws UninitializedPropertyAccessException, and that includes calling equals, hashCode or
     * toString below.
     */
    class OpenChat protected constructor() : MeetingAction() {
        lateinit var chatParticipantId: String
            private set
        lateinit var eventId: String
            private set
        lateinit var name: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenChat) return false
            if (chatParticipantId != other.chatParticipantId) return false
            if (eventId != other.eventId) return false
            if (name != other.name) return false
            return true
        }

        /**
         * Combines the three property hashes with a multiplier of 31, the same pattern data
         * classes use; for hashes 1, 2 and 3 this gives (1*31 + 2)*31 + 3 = 1026, and large values
         * wrap silently on Int overflow.
         */
        override fun hashCode(): Int =
            (chatParticipantId.hashCode() * 31 + eventId.hashCode()) * 31 + name.hashCode()

        override fun toString(): String =
            "OpenChat(chatParticipantId=$chatParticipantId, eventId=$eventId, name=$name)"
    }

    data class OpenDiscussion(val discussionId: String) : MeetingAction()

    data class OpenExhibitorDetails(
        val exhibitorId: String,
        val eventId: String,
    ) : MeetingAction()

    /**
     * positionProvider is the only nullable field here, so handlers of this action may receive
     * null for it.
     */
    data class OpenMapWithFocusedLocation(
        val mapProvider: MapData,
        val locationId: String,
        val eventId: String,
        val positionProvider: PositionProvider?,
    ) : MeetingAction()

    data class OpenMeetingDescriptionEditScreen(
        val meetingId: String,
        val eventId: String,
        val meetingDescription: String?,
    ) : MeetingAction()

    data object OpenMeetingNotHeldConfirmationDialog : MeetingAction()

    data class OpenMeetingStatusChangeBottomSheet(
        val personId: String,
        val name: String,
        val status: MeetingStatusUi,
        val isUser: Boolean,
    ) : MeetingAction()

    data class OpenUpdateParticipantsDialog(
        val meetingRequestTarget: MeetingRequestTarget,
        val meetingId: String,
    ) : MeetingAction()

    data class OpenUrl(val url: String) : MeetingAction()

    data class OpenUserDetails(val personData: PersonData) : MeetingAction()

    data class OpenVideoRoundtableScreen(
        val videoConfig: VonageVideoConfig,
        val eventId: String
    ) : MeetingAction()

    /**
     * meetingRequestType is typed to the Reschedule subtype, so the compiler rejects any other
     * MeetingRequestType in this action.
     */
    data class RescheduleMeeting(
        val meetingRequestParams: MeetingRequestParams,
        val meetingRequestType: MeetingRequestType.Reschedule,
        val meetingDescription: String?,
    ) : MeetingAction()

    data object ShowCancelMeetingConfirmationDialog : MeetingAction()

    data class ShowSnackbar(val message: String) : MeetingAction()

    data class ShowUserAgendaConflictBottomSheet(
        val showActionButton: Boolean,
        val eventId: String,
        val meetingId: String,
    ) : MeetingAction()

}
