package com.dravono.apps.feature.people.person

import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.core.ui.base.UiAction
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.meet.Slot
import com.dravono.apps.feature.people.mask.ProfileMask

/** What the person page asks its screen to do once: open another screen, share, or show a message. */
sealed class PersonEvent {
    /** The support service's answer to a report: its web page to open. */
    data class Action(val action: UiAction) : PersonEvent()

    data class ErrorMessage(val message: String) : PersonEvent()

    data class FutureMeetingAction(
        val showActionButton: Boolean,
        val meetingId: String,
        val eventId: String,
    ) : PersonEvent()

    data class OpenAvailability(val userId: String, val eventId: String?) : PersonEvent()

    data class OpenChat(
        val firstName: String,
        val userId: String,
        val context: PersonContext,
        val person: Person?,
        val initVideo: Boolean,
    ) : PersonEvent()

    data class OpenMeeting(val meetingId: String, val eventId: String) : PersonEvent()

    data class OpenNotes(val eventId: String, val entityId: String, val userId: String) : PersonEvent()

    data class OpenSession(val eventId: String, val sessionId: String) : PersonEvent()

    data class QualifyLead(val source: PersonRowEvent, val connectionId: String) : PersonEvent()

    data class Share(val url: String) : PersonEvent()

    data class ShowProfileMask(val mask: ProfileMask) : PersonEvent()

    /** Book a meeting with the person: the chosen slot (if any) and the first free one. */
    data class Slots(
        val fullName: String,
        val selectedSlot: Slot?,
        val nextSlot: Slot?,
        val eventId: String,
        val person: Person,
    ) : PersonEvent()
}

/** One answer of the profile load: the viewer blocked the person, or the profile as loaded. */
sealed class ProfileResult {
    data object Blocked : ProfileResult()

    data class Loaded(val profile: PersonProfile) : ProfileResult()
}
