package app.people.person

import app.eventperson.domain.PublicPersonBaseData
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.people.person.GeneralSection

class PersonMapper {
    /**
     * Missing names become empty strings. Blank job title and organization become null. The
     * section is always editable.
     */
    fun mapPerson(person: PublicPersonBaseData): GeneralSection {
        return GeneralSection(
            firstname = person.firstName ?: "",
            lastname = person.lastName ?: "",
            jobTitle = person.jobTitle.nullIfBlank(),
            null,
            organization = person.organization.nullIfBlank(),
            photoUrl = person.photoUrl,
            null,
            null,
            false,
            false,
            isEditable = true
        )
    }
}
