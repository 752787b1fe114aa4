/*
 * Builds the details card for an event person's profile from its social links and base data. An
 * empty card is dropped unless the profile is editable.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.people.person.DetailsCardSection
import app.eventperson.domain.EventPerson

class PersonDetailsSectionGenerator @Inject constructor(private val detailsCardGenerator: DetailsCardGenerator) {

    fun createDetailsCardSection(profile: EventPerson, isEditable: Boolean): DetailsCardSection? {
        val profileData = profile.socialLinks
        val details = profile.baseEventPersonData
        // Landline and mobile numbers form a list of up to two, with nulls dropped. A missing
        // address gives a null address list rather than an empty one.
        val detailsCardSection = detailsCardGenerator.create(
            profileData,
            details.email,
            listOfNotNull(details.landlinePhoneFormattedNumber, details.mobilePhoneFormattedNumber),
            details.websiteUrl,
            listOfNotNull(details.address).nullIfEmptyCollection(),
            businessCard = null,
            isEditable
        )
        // For example, an empty card gives null when isEditable is false, but is still returned
        // when isEditable is true.
        return detailsCardSection.takeIf { !it.isEmpty || isEditable }
    }
}
