/*
 * Builds the profile sections for a public user who is not handled as a connection or contact. The
 * result holds the general header, one invitation per pending request, a details card built from
 * social networks only, and the common connections card. Null entries are removed after
 * concatenation, which keeps that order.
 */
package app.people.sections

import javax.inject.Inject

import app.eventperson.domain.PublicUserData
import com.dravono.apps.core.data.model.SocialNetwork
import com.dravono.apps.feature.people.person.DetailsCardSection
import com.dravono.apps.feature.people.person.PersonInvitation
import com.dravono.apps.feature.people.person.PersonSection
import com.dravono.apps.feature.people.person.converters.RequestToPersonConverter
import com.dravono.apps.feature.people.person.generators.DetailsCardGenerator
import app.request.ConnectionRequest

class UserSectionsGenerator @Inject constructor(
    private val generalSectionGenerator: GeneralSectionGenerator,
    private val commonConnectionsSectionGenerator: CommonConnectionsSectionGenerator,
    private val connectionRequestSectionGenerator: RequestToPersonConverter,
    private val detailsCardGenerator: DetailsCardGenerator,
) {

    /**
     * Replaces a card whose isEmpty is true with null, so that filterNotNull in generate drops it.
     */
    private fun DetailsCardSection.onlyIfNotEmpty() = if (isEmpty) null else this

    /**
     * Only the social networks are supplied to create; the other five arguments are null and the
     * final flag is false.
     */
    private fun buildDetailsCard(socialNetworks: List<SocialNetwork>?) =
        detailsCardGenerator.create(
            socialNetworks, null, null, null, null, null, false
        ).onlyIfNotEmpty()

    private fun convertRequests(pendingConnectionRequests: List<ConnectionRequest>): List<PersonInvitation> {
        return pendingConnectionRequests.map(connectionRequestSectionGenerator::convert)
    }

    fun generate(user: PublicUserData): List<PersonSection> {
        return listOf(
            generalSectionGenerator.generate(user.publicPersonData),

            ).plus(convertRequests(user.pendingRequests)).plus(
            listOf(
                buildDetailsCard(user.socialNetworks),
                commonConnectionsSectionGenerator.generate(user.commonConnections)
            )
        ).filterNotNull()
    }
}
