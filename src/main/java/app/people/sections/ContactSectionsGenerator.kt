/*
 * Builds the profile sections for a contact: the general header, the details card with the
 * contact's scanned card URL, and the connection info card, in that order, with null results
 * filtered out. Unlike connections, contacts get no invitation or common connections sections.
 */
package app.people.sections

import javax.inject.Inject

import app.eventperson.domain.ConnectionContactData
import com.dravono.apps.feature.people.person.PersonSection
import com.dravono.apps.feature.people.person.generators.ConnectionInfoGenerator
import com.dravono.apps.feature.people.person.generators.DetailsCardGenerator

class ContactSectionsGenerator @Inject constructor(
    private val generalSectionGenerator: GeneralSectionGenerator,
    private val detailsCardGenerator: DetailsCardGenerator,
    private val infoCardGenerator: ConnectionInfoGenerator,
) {

    fun generate(contact: ConnectionContactData): List<PersonSection> {
        val publicPersonData = contact.publicPersonData
        return listOf(
            generalSectionGenerator.generate(publicPersonData),
            detailsCardGenerator.createIfNotHidden(contact.personInterface, contact.scannedCardUrl),
            infoCardGenerator.convert(contact.connection.info)
        ).filterNotNull()
    }
}
