package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import app.customfields2.CustomFieldData
import app.eventperson.domain.EventPersonDomainData
import app.eventperson.domain.PersonDomainData
import com.dravono.apps.feature.people.person.CustomFieldItem
import com.dravono.apps.feature.people.person.PersonSection
import kotlinx.collections.immutable.toImmutableList

/**
 * The cards of an event or community person's profile, in page order: general, about me, the
 * custom-field sections, contact details, exhibitors, then how the viewer connected with them.
 * The person's own profile shows its empty cards too, to be filled in.
 */
class PersonCardGenerator @Inject constructor(
    private val profileInfoGenerator: ProfileInfoGenerator,
    private val detailsSectionGenerator: PersonDetailsSectionGenerator,
    private val aboutMeSectionGenerator: AboutMeSectionGenerator,
    private val customFieldsGenerator: CustomFieldsGenerator,
    private val connectionInfoGenerator: ConnectionInfoGenerator,
    private val bravanoCardSectionGenerator: BravanoCardSectionGenerator,
) {
    fun generate(data: PersonDomainData): List<PersonSection> {
        val profile = data.profile
        val userDetails = profile.userInfo?.userDetails
        val isSelf = userDetails?.isSelf == true
        val fieldsBySection = customFieldsGenerator.getBasicCustomFieldsBySection(data.fields, includeEmptyValues = isSelf)
        val sections = CommonSections(
            detailsCardSection = detailsSectionGenerator.createDetailsCardSection(profile, isSelf),
            // A community's exhibitors open in their community, whose id a community profile lacks
            // (it carries the slug only), so only an event profile shows its exhibitors.
            bravanoCardSection = (data as? EventPersonDomainData)
                ?.let { bravanoCardSectionGenerator.createBravanoSection(it.membersOnBravano) },
            contactInfoCardSection = profile.connectionInfo?.let(connectionInfoGenerator::convert),
            customFieldsSections = fieldsBySection.mapNotNull { (section, fields) ->
                section?.let { CustomFieldItem(CustomFieldData(it, fields.toImmutableList(), isSelf)) }
            },
            aboutMeSection = aboutMeSectionGenerator.createAboutMeSection(
                fieldsBySection[null].orEmpty(),
                profile.baseEventPersonData.biography,
                isSelf,
            ),
        )
        return listOfNotNull(
            profileInfoGenerator.createProfileInfo(profile, userDetails, isUserDetailsEditable = true),
            sections.aboutMeSection,
        ) + sections.customFieldsSections + listOfNotNull(
            sections.detailsCardSection,
            sections.bravanoCardSection,
            sections.contactInfoCardSection,
        )
    }
}
