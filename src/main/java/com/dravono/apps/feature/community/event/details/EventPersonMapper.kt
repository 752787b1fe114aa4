/*
 * Turns an event attendee into what the people screen shows: a `ProfileMask` copied from the
 * person's data, or `NoMask` when there is no attendee or the attendee is not visible.
 */
package com.dravono.apps.feature.community.event.details

import app.eventperson.domain.BaseEventPersonData
import com.dravono.apps.feature.people.mask.Mask
import com.dravono.apps.feature.people.mask.NoMask
import com.dravono.apps.feature.people.mask.ProfileMask
import eventpeople.PersonFromEvent

class EventPersonMapper {

    fun toMask(personFromEvent: PersonFromEvent?): Mask =
        when {
            personFromEvent == null -> NoMask
            // A hidden attendee gets `NoMask`, the same as a missing one, so none of their contact
            // fields reach the mask.
            personFromEvent.isVisible.not() -> NoMask
            else -> {
                personFromEvent.person.toProfileMask()
            }
        }

    /**
     * The mask takes the formatted phone numbers for its landline and mobile fields.
     */
    private fun BaseEventPersonData.toProfileMask(): ProfileMask =
        ProfileMask(
            profilePhotoUrl = photoUrl,
            firstName = firstName,
            lastName = lastName,
            jobTitle = jobTitle,
            organization = organization,
            biography = biography,
            landlinePhone = landlinePhoneFormattedNumber,
            mobilePhone = mobilePhoneFormattedNumber,
            address = address,
            website = websiteUrl,
            email = email,
        )
}
