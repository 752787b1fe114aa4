/*
 * Turns a person's base data into the general header section for edit mode: names default to
 * empty, a blank job or company becomes null, and status, type, messaging and connect controls are
 * left off.
 */
package app.people.person

import javax.inject.Inject

import app.eventperson.domain.PublicPersonBaseData
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.people.person.GeneralSection

class PersonMapper @Inject constructor() {
    fun mapPerson(person: PublicPersonBaseData): GeneralSection {
        return GeneralSection(
            firstName = person.firstName ?: "",
            lastName = person.lastName ?: "",
            job = person.jobTitle.nullIfBlank(),
            type = null,
            company = person.organization.nullIfBlank(),
            image = person.photoUrl,
            statusIcon = null,
            statusText = null,
            messageVisible = false,
            connectVisible = false,
            isEditMode = true
        )
    }
}
