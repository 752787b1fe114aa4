/*
 * Turns person domain data from a community or an event into the PersonProfile the screen shows.
 * convert first builds connection info when the profile has one, then branches on the data type.
 * Both branches take their cards from the card generator and keep the meeting feedback hint
 * hidden. Only the event branch can carry past meetings, the block menu and an editable profile.
 * Which of these it fills depends on whether the user details mark the person as oneself, and the
 * editable profile is built from the custom fields and details generators.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import com.dravono.apps.feature.people.edit.EditableCustomFields
import com.dravono.apps.feature.people.edit.EditableProfile
import com.dravono.apps.feature.people.edit.EventContext
import com.dravono.apps.feature.people.person.generators.CustomFieldsGenerator
import com.dravono.apps.feature.people.person.generators.PersonCardGenerator
import com.dravono.apps.feature.people.person.generators.PersonDetailsSectionGenerator
import app.eventperson.domain.BaseEventPersonData
import app.eventperson.domain.CommunityPersonData
import app.eventperson.domain.EventPersonDomainData
import app.eventperson.domain.PersonDomainData
import app.share.UrlSlug

class PersonDomainDataToViewDataConverter @Inject constructor(
    private val peopleCustomFieldsGenerator: CustomFieldsGenerator,
    private val personCardGenerator: PersonCardGenerator,
    private val detailsCardFromProfileGenerator: PersonDetailsSectionGenerator,
) {
    /**
     * Copies the base profile fields into an EditableProfile. Social media items come from the
     * details section, so a null section leaves them null.
     */
    private fun buildEditablePerson(
        profile: BaseEventPersonData,
        detailsCardSection: DetailsCardSection?,
        editableCustomFields: EditableCustomFields,
    ): EditableProfile {
        return EditableProfile(
            firstName = profile.firstName,
            lastName = profile.lastName,
            email = profile.email,
            imageUrl = profile.photoUrl,
            job = profile.jobTitle,
            company = profile.organization,
            biography = profile.biography,
            socialMedia = detailsCardSection?.socialMediaItems,
            mobileNumber = profile.mobilePhoneFormattedNumber,
            landlineNumber = profile.landlinePhoneFormattedNumber,
            website = profile.websiteUrl,
            address = profile.address,
            customFields = editableCustomFields,
        )
    }

    suspend fun convert(data: PersonDomainData): PersonProfile {
        // Connection info exists only when the profile has connectionInfo. Its id prefers userId
        // and falls back to the profile id, and its events start as Unknown.
        val connectionState = data.profile.connectionInfo?.let {
            ConnectionInfo(
                connectionId = data.profile.userId ?: data.profile.id,
                connectionInfo = it,
                connectionEvents = PersonEventsState.Unknown
            )
        }
        return when (data) {
            is CommunityPersonData -> {
                val cards = personCardGenerator.generate(data)
                // A community profile never has past meetings or an editable profile, and never
                // shows the block menu.
                PersonProfile(
                    cards = cards,
                    displayMeetingFeedbackHint = MeetingVisibility.Hidden,
                    pastMeetingsToShow = null,
                    slug = UrlSlug.CommunitySlug(data.communitySlug),
                    connectionInfoWithId = connectionState,
                    userId = data.profile.userId,
                    editableProfile = null,
                    showBlockMenu = false,
                )
            }

            is EventPersonDomainData -> {
                // When userInfo is null, the details are null. Then past meetings and the editable
                // profile are both null, and the block menu is hidden.
                val userDetails = data.profile.userInfo?.userDetails
                val cards = personCardGenerator.generate(data)
                PersonProfile(
                    cards = cards,
                    displayMeetingFeedbackHint = MeetingVisibility.Hidden,
                    pastMeetingsToShow = if (userDetails?.isSelf == false) data.pastMeetings else null,
                    slug = UrlSlug.EventSlug(data.event.slugId),
                    connectionInfoWithId = connectionState,
                    userId = data.profile.userId,
                    editableProfile = if (userDetails?.isSelf == true) {
                        // Custom fields are requested with empty values included. The edit context
                        // records the event id, the event title and the event person id.
                        val uiCustomFields = peopleCustomFieldsGenerator
                            .getUiCustomFieldsBySection(data.fields, includeEmptyValues = true)
                        buildEditablePerson(
                            data.profile.baseEventPersonData,
                            detailsCardSection = detailsCardFromProfileGenerator.createDetailsCardSection(data.profile, true),
                            editableCustomFields = EditableCustomFields(
                                eventContext = EventContext(
                                    eventId = data.event.id,
                                    eventName = data.event.title,
                                    eventPersonId = data.profile.id
                                ),
                                customFields = uiCustomFields
                            )
                        )
                    } else {
                        null
                    },
                    showBlockMenu = userDetails != null && !userDetails.isSelf
                )
            }
        }
    }
}
