/*
 * Maps event-scoped PersonData into the people module's User.PersonItemWithDetails, tying the
 * result to its event through PersonContext.Event.
 */
package com.dravono.apps.feature.meetings

import app.event.PersonData
import app.people.ItemImage
import app.people.User
import com.dravono.apps.data.model.PersonContext
import up.PersonStatusConverter

class ParticipantMapper(private val personStatusConverter: PersonStatusConverter) {
    fun toParticipant(personData: PersonData): User.PersonItemWithDetails {
        val personId = personData.personId
        val networkId = personData.userId
        // Arguments are positional, so their order must match the constructor. position and
        // company feed jobTitle and companyName, and a null status stays null instead of reaching
        // the converter.
        return User.PersonItemWithDetails(
            personId,
            networkId,
            PersonContext.Event(personData.eventId),
            ItemImage(
                firstName = personData.firstName,
                lastName = personData.lastName,
                jobTitle = personData.position,
                companyName = personData.company,
                imageUrl = personData.imageUrl
            ),
            personData.status?.let { personStatusConverter.convert(it) }
        )
    }
}
