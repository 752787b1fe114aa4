/*
 * Builds the general header section of a profile. Name, job, company, photo and type come from the
 * event person data. Status icon and text come from the rating state mapper, and button visibility
 * from PersonAccessChecker. userDetails may be null; it is passed to the checkers as is, and edit
 * mode is then off.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.people.person.GeneralSection
import com.dravono.apps.feature.people.person.PersonAccessChecker
import app.eventperson.domain.EventPerson
import app.eventperson.domain.UserDetails

class ProfileInfoGenerator @Inject constructor(
    private val userStatusIconAndTitleGenerator: RatingStateMapper,
    private val userInfoVisibilityDecisionMaker: PersonAccessChecker,
    private val meetingButtonStateGenerator: UserTypeGenerator,
) {
    /**
     * A blank job title or company becomes null. When the mapper gives no status,
     * both the status title and the status image are null.
     */
    fun createProfileInfo(
        profile: EventPerson,
        userDetails: UserDetails?,
        isUserDetailsEditable: Boolean
    ): GeneralSection {
        val userStatusIconAndTitle = userStatusIconAndTitleGenerator.toRatingState(userDetails)
        val userDetailsData = profile.baseEventPersonData

        // Message and connect visibility come from two separate checks, hasFullAccess and
        // canViewPerson, so one button can show without the other. Edit mode needs all three:
        // non-null userDetails, userDetails.isSelf true, and the editable flag.
        return GeneralSection(
            firstName = userDetailsData.firstName,
            lastName = userDetailsData.lastName,
            job = userDetailsData.jobTitle.nullIfBlank(),
            type = profile.type,
            company = userDetailsData.organization.nullIfBlank(),
            image = userDetailsData.photoUrl,
            statusIcon = userStatusIconAndTitle?.icon,
            statusText = userStatusIconAndTitle?.text,
            messageVisible = userInfoVisibilityDecisionMaker.hasFullAccess(userDetails),
            connectVisible = userInfoVisibilityDecisionMaker.canViewPerson(userDetails),
            isEditMode = userDetails != null && userDetails.isSelf && isUserDetailsEditable,
            meetingButtonState = meetingButtonStateGenerator.userType
        )
    }

}
