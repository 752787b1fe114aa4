/*
 * Flattens a user's own profile data, plus optional event-linked custom fields, into the
 * EditableProfile that backs the profile edit form. buildEditState reads names, contact details,
 * social networks and phones from SelfUserData. It hands the custom-field part to
 * buildCustomFieldsState, which groups the fields through the injected generator.
 */
package app.people.person

import javax.inject.Inject

import app.eventperson.domain.SelfCustomFieldsFromEventData
import app.eventperson.domain.SelfUserData
import app.eventperson.domain.PhoneNumberType
import com.dravono.apps.feature.people.edit.EditableProfile
import com.dravono.apps.feature.people.edit.EventContext
import com.dravono.apps.feature.people.edit.EditableCustomFields
import com.dravono.apps.feature.people.person.generators.CustomFieldsGenerator
import com.dravono.apps.feature.bravano.details.sections.SocialNetworkConverter

class PersonEditStateMapper @Inject constructor(
    private val peopleCustomFieldsGenerator: CustomFieldsGenerator,
    private val socialMediaGenerator: SocialNetworkConverter
) {
    private fun buildCustomFieldsState(
        customFieldsFromEventData: SelfCustomFieldsFromEventData?
    ): EditableCustomFields? {
        // Returns null when there is no event data or it carries no event person fields, so the
        // profile then has no custom-field block.
        val linkedFields = customFieldsFromEventData?.eventPersonFields ?: return null
        val linkedEvent = EventContext(
            eventId = customFieldsFromEventData.eventId,
            eventName = customFieldsFromEventData.eventTitle,
            eventPersonId = linkedFields.eventPersonId
        )
        val customFields = linkedFields.customFields

        // Requests the sections with empty values included and pairs them with the event context
        // built above.
        val sections = peopleCustomFieldsGenerator.getUiCustomFieldsBySection (
            customFields,
            includeEmptyValues = true
        )
        return EditableCustomFields(linkedEvent, sections)
    }

    fun buildEditState(
        self: SelfUserData,
        customFieldsFromEventData: SelfCustomFieldsFromEventData?,
    ): EditableProfile {
        val publicUser = self.publicUser
        val userInfo = self.personInterface

        val publicPerson = publicUser.publicPersonData
        val personData = publicPerson.data

        // Only the names fall back to empty strings; every other profile value stays nullable and
        // is passed on as is.
        val firstName = personData.firstName ?: ""
        val lastName = personData.lastName ?: ""
        val email = userInfo.email
        val imageUrl = personData.photoUrl
        val job = personData.jobTitle
        val organization = personData.organization
        val bio = publicPerson.biography

        val socialNetworks = publicUser.socialNetworks
        // A null network list stays null rather than becoming empty, and networks that the
        // converter maps to null are dropped.
        val socialNetworkItems = socialNetworks?.mapNotNull {
            socialMediaGenerator.convert(it)
        }

        val phoneNumbers = userInfo.phoneNumbers
        // Each number comes from the first entry of that type. With no such entry, or no phone
        // list, the field is null. Only the first address is kept.
        val mobile = phoneNumbers?.find { it.type == PhoneNumberType.MOBILE }?.number
        val landline = userInfo.phoneNumbers?.find { it.type == PhoneNumberType.LANDLINE }?.number

        val website = userInfo.website
        val address = userInfo.addresses?.firstOrNull()

        val customFieldsState = buildCustomFieldsState(customFieldsFromEventData)

        return EditableProfile(
            firstName = firstName,
            lastName = lastName,
            email = email,
            imageUrl = imageUrl,
            job = job,
            company = organization,
            biography = bio,
            socialMedia = socialNetworkItems,
            mobileNumber = mobile,
            landlineNumber = landline,
            website = website,
            address = address,
            customFields = customFieldsState
        )
    }
}
