/*
 * Assembles the ordered profile sections for an existing connection. The general header comes
 * first, then one invitation per pending request, then the details card, the connection info card
 * and the common connections card. Each part comes from an injected generator or converter, and
 * any part that comes back null is dropped.
 */
package app.people.sections

import javax.inject.Inject

import app.eventperson.domain.ConnectionUserData
import com.dravono.apps.feature.people.person.PersonInvitation
import com.dravono.apps.feature.people.person.PersonSection
import com.dravono.apps.feature.people.person.converters.RequestToPersonConverter
import com.dravono.apps.feature.people.person.generators.ConnectionInfoGenerator
import com.dravono.apps.feature.people.person.generators.DetailsCardGenerator
import app.request.ConnectionRequest

class ConnectionSectionsGenerator @Inject constructor(
    private val generalSectionGenerator: GeneralSectionGenerator,
    private val detailsCardGenerator: DetailsCardGenerator,
    private val infoCardGenerator: ConnectionInfoGenerator,
    private val commonConnectionsSectionGenerator: CommonConnectionsSectionGenerator,
    private val connectionRequestSectionGenerator: RequestToPersonConverter,
) {

    private fun convertRequests(pendingConnectionRequests: List<ConnectionRequest>): List<PersonInvitation> {
        return pendingConnectionRequests.map(connectionRequestSectionGenerator::convert)
    }

    fun generate(connection: ConnectionUserData): List<PersonSection> {
        val publicUserData = connection.publicUserData
        val publicPersonData = publicUserData.publicPersonData
        // The general section is wrapped in its own listOf so the invitation list can be appended
        // after it. Everything is concatenated before filterNotNull, so a null from any generator
        // removes only that section and the order of the rest holds.
        return listOf(
            generalSectionGenerator.generate(publicPersonData),

            ).plus(convertRequests(publicUserData.pendingRequests)).plus(
            listOf(
                detailsCardGenerator.createIfNotHidden(connection.personInterface, null),
                infoCardGenerator.convert(connection.connection.info),
                commonConnectionsSectionGenerator.generate(publicUserData.commonConnections)
            )
        ).filterNotNull()
    }
}
