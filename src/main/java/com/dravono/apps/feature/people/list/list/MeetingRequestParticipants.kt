package com.dravono.apps.feature.people.list.list

import app.advert.AdAction
import com.dravono.apps.core.data.model.person.Person

/** What the people directory asks its screen to do once: follow a banner, open a person, or act on one. */
sealed class MeetingRequestParticipants {
    data class AdClicked(val action: AdAction) : MeetingRequestParticipants()

    data class PersonClicked(
        val eventId: String?,
        val personId: String,
        val eventPersonId: String?,
        val person: Person,
    ) : MeetingRequestParticipants()

    data class PersonAction(val participantId: String, val eventId: String?) : MeetingRequestParticipants()
}
