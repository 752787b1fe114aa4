package com.dravono.apps.feature.people.person.generators

import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.feature.people.person.GeneralSection
import com.dravono.apps.feature.people.person.PersonAccessChecker
import app.eventperson.domain.EventPerson
import app.eventperson.domain.UserDetails

class ProfileInfoGenerator(
    private val userStatusIconAndTitleGenerator: RatingStateMapper,
    private val userInfoVisibilityDecisionMaker: PersonAccessChecker,
    private val meetingButtonStateGenerator: UserTypeGenerator,
) {
    /**
     * A blank job title, company, city or country becomes null. When the mapper gives no status,
     * both the status title and the status image are null.
     */
    fun createProfileInfo(
        profile: EventPerson,
        userDetails: UserDetails?,
        isUserDetailsEditable: Boolean
    ): GeneralSection {
        val userStatusIconAndTitle = userStatusIconAndTitleGenerator.toRatingState(userDetails)
        val userDetailsData = profile.details

        // Editing is allowed only when details exist, the profile is the user's own, and the
        // caller allows editing.
        return GeneralSection(
            title = userDetailsData.name,
            avatarUrl = userDetailsData.avatarUrl,
            jobTitle = userDetailsData.jobTitle.nullIfBlank(),
            company = profile.company.nullIfBlank(),
            city = userDetailsData.city.nullIfBlank(),
            country = userDetailsData.country.nullIfBlank(),
            statusTitle = userStatusIconAndTitle?.title,
            statusImage = userStatusIconAndTitle?.icon,
            showFavoriteAction = userInfoVisibilityDecisionMaker.hasFullAccess(userDetails),
            isFavorite = userInfoVisibilityDecisionMaker.canViewPerson(userDetails),
            isEditable = userDetails != null && userDetails.isSelf && isUserDetailsEditable,
            userType = meetingButtonStateGenerator.userType,
            userId = profile.userId
        )
    }

}
