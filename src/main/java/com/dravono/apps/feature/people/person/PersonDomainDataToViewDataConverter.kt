package com.dravono.apps.feature.people.person

import com.dravono.apps.feature.people.edit.EditableCustomFields
import com.dravono.apps.feature.people.edit.EditableProfile
import com.dravono.apps.feature.people.edit.EventContext
import com.dravono.apps.feature.people.person.generators.CustomFieldsGenerator
import com.dravono.apps.feature.people.person.generators.PersonCardGenerator
import com.dravono.apps.feature.people.person.generators.PersonDetailsSectionGenerator
import app.eventperson.domain.BaseEventPersonData
import app.eventperson.domain.CommunityPersonData
import app.eventperson.domain.EventPersonAtEventDomainData
import app.eventperson.domain.EventPersonDomainData
import people.toAddress
import share.Slug

/**
 * Builds a PersonProfile for a community person or an event person. Only the event case can enable
 * past meetings, editing and the more menu.
 */
class PersonDomainDataToViewDataConverter(
    private val peopleCustomFieldsGenerator: CustomFieldsGenerator,
    private val personCardGenerator: PersonCardGenerator,
    private val detailsCardFromProfileGenerator: PersonDetailsSectionGenerator,
) {
    /**
     * Social media comes from the details card, so it is null when no details section is given.
     */
    private fun buildEditablePerson(
        profile: BaseEventPersonData,
        detailsCardSection: DetailsCardSection?,
        editableCustomFields: EditableCustomFields,
    ): EditableProfile {
        return EditableProfile(
            firstName = profile.firstName,
            lastName = profile.lastName,
            primaryEmail = profile.email,
            photoUrl = profile.photoUrl,
            jobTitle = profile.jobTitle,
            organizationName = profile.organization,
            biography = profile.biography,
            socialMedia = detailsCardSection?.socialMedia,
            mobilePhone = profile.mobilePhoneFormattedNumber,
            landlinePhone = profile.landlinePhoneFormattedNumber,
            websiteUrl = profile.websiteUrl,
            editableAddress = profile.address?.let { toAddress(it) },
            editableCustomFields = editableCustomFields,
        )
    }

    suspend fun convert(data: EventPersonDomainData): PersonProfile {
        // Without a connection state there is no connectionInfo. When userId is null, the profile
        // id is used instead. Pending requests start as Unknown.
        val connectionState = data.profile.connectionState?.let {
            ConnectionInfo(
                userId = data.profile.userId ?: data.profile.id,
                state = it,
                pendingRequest = PersonEventsState.Unknown
            )
        }
        // A community profile always has hidden meetings, no past meetings, no editable profile
        // and no more menu.
        return when (data) {
            is CommunityPersonData -> {
                val cards = personCardGenerator.generate(data)
                PersonProfile(
                    headerSections = cards,
                    bookedMeetingListVisibility = MeetingVisibility.Hidden,
                    pastMeetings = null,
                    slug = Slug.CommunitySlug(data.communitySlug),
                    connectionInfo = connectionState,
                    userId = data.profile.userId,
                    editableProfile = null,
                    showMoreMenu = false,
                )
            }

            is EventPersonAtEventDomainData -> {
                // userDetails may be null. Past meetings need isSelf == false and editing needs
                // isSelf == true, so a null value turns all three of past meetings, editing and
                // the more menu off.
                val userDetails = data.profile.userInfo?.userDetails
                val cards = personCardGenerator.generate(data)
                PersonProfile(
                    headerSections = cards,
                    bookedMeetingListVisibility = MeetingVisibility.Hidden,
                    pastMeetings = if (userDetails?.isSelf == false) data.pastMeetings else null,
                    slug = data.event.shareSlug?.let { Slug.EventSlug(it) },
                    connectionInfo = connectionState,
                    userId = data.profile.userId,
                    editableProfile = if (userDetails?.isSelf == true) {
                        // includeEmptyValues = true lists unfilled fields too, so the owner can
                        // fill them in.
                        val uiCustomFields = peopleCustomFieldsGenerator
                            .getUiCustomFieldsBySection(data.fields, includeEmptyValues = true)
                        buildEditablePerson(
                            data.profile.baseData,
                            detailsCardSection = detailsCardFromProfileGenerator.createDetailsCardSection(data.profile, true),
                            editableCustomFields = EditableCustomFields(
                                eventContext = EventContext(
                                    eventSlug = data.event.slug,
                                    eventId = data.event.id,
                                    personId = data.profile.id
                                ),
                                uiEditableFields = uiCustomFields
                            )
                        )
                    } else {
                        null
                    },
                    showMoreMenu = userDetails != null && !userDetails.isSelf
                )
            }
        }
    }
}
