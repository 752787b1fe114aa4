/*
 * Builds the header section of a person's profile from public person data. generate maps the user
 * info to a rating state and passes it, with that same info, to buildSection. buildSection copies
 * names, job, company and photo, and asks the access checker which actions to show.
 */
package app.people.sections

import javax.inject.Inject

import app.eventperson.domain.PublicPersonData
import app.eventperson.domain.UserDetails
import app.people.RatingState
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.people.person.GeneralSection
import com.dravono.apps.feature.people.person.PersonAccessChecker
import com.dravono.apps.feature.people.person.generators.RatingStateMapper
import com.dravono.apps.feature.people.person.generators.UserTypeGenerator

class GeneralSectionGenerator @Inject constructor(
    private val userStatusIconAndTitleGenerator: RatingStateMapper,
    private val userInfoVisibilityDecisionMaker: PersonAccessChecker,
    private val meetingButtonStateGenerator: UserTypeGenerator,
)  {

    fun generate(
        publicPersonData: PublicPersonData,
    ) = buildSection(
        publicPersonData = publicPersonData,
        textAndIconRes = publicPersonData.data.userInfo.let(userStatusIconAndTitleGenerator::toRatingState),
        userDetails = publicPersonData.data.userInfo
    )

    /**
     * Missing first or last names become empty strings through orEmpty. Job title and organization
     * go through nullIfBlank instead.
     */
    private fun buildSection(
        publicPersonData: PublicPersonData,
        textAndIconRes: RatingState?,
        userDetails: UserDetails,
    ) = GeneralSection(
        firstName = publicPersonData.data.firstName.orEmpty(),
        lastName = publicPersonData.data.lastName.orEmpty(),
        job = publicPersonData.data.jobTitle.nullIfBlank(),
        type = null,
        company = publicPersonData.data.organization.nullIfBlank(),
        image = publicPersonData.data.photoUrl,
        statusIcon = textAndIconRes?.icon,
        statusText = textAndIconRes?.text,
        messageVisible = userInfoVisibilityDecisionMaker.hasFullAccess(userDetails),
        connectVisible = userInfoVisibilityDecisionMaker.canViewPerson(userDetails),
        meetingButtonState = meetingButtonStateGenerator.userType
    )
}
