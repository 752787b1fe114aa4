/*
 * Builds the contact details card from social network entries plus info rows for email, phones,
 * website and addresses. Phone rows carry a dial intent and address rows carry a map intent.
 * createFromDetails and createIfNotHidden read a DetailsData and hand it to create, which does the
 * building; PersonDetailsSectionGenerator also calls create directly.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import app.people.Address2
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.data.model.AddressFormatter
import com.dravono.apps.core.data.model.SocialNetwork
import com.dravono.apps.feature.bravano.details.sections.SocialNetworkConverter
import com.dravono.apps.core.ui.utils.IntentCreator
import com.dravono.apps.feature.people.PeopleStrings
import com.dravono.apps.feature.people.person.DetailsCardSection
import app.eventperson.domain.DetailsData
import info.SimpleInfoRow

class DetailsCardGenerator @Inject constructor(
    private val intentCreator: IntentCreator,
    private val socialMediaGenerator: SocialNetworkConverter,
    private val addressFormatter: AddressFormatter,
) {
    fun createFromDetails(
        detailsData: DetailsData,
        businessCardUrl: String?,
        editMode: Boolean
    ): DetailsCardSection = with(detailsData) {
        // Phone entries whose number is blank are dropped here; a null phone list stays null.
        create(
            socialNetworks,
            email,
            phoneNumbers?.mapNotNull { it.number.nullIfBlank() },
            website,
            addresses,
            businessCardUrl,
            editMode
        )
    }

    /**
     * Always builds in read mode, so a returned card has editMode false. It gives null when the
     * built card reports isEmpty.
     */
    fun createIfNotHidden(
        detailsData: DetailsData,
        businessCardUrl: String?
    ): DetailsCardSection? = createFromDetails(detailsData, businessCardUrl, editMode = false).takeUnless {
        it.isEmpty
    }

    fun create(
        socialNetworks: List<SocialNetwork>?,
        email: String?,
        numbers: List<String>?,
        website: String?,
        addresses: List<Address2>?,
        businessCard: String?,
        editMode: Boolean
    ): DetailsCardSection {
        // A null list stays null; entries the converter maps to null are left out.
        val socialMediaSection = socialNetworks?.mapNotNull {
            socialMediaGenerator.convert(it)
        }
        // Rows are added in a fixed order: email, then each phone, then website, then each
        // address. For example, an email and two numbers give three rows, with the email first.
        val infoRows = mutableListOf<SimpleInfoRow>().apply {
            if (email != null) {
                add(SimpleInfoRow(PeopleStrings.email, email))
            }
            if (numbers != null) {
                numbers
                    .filterNot { it.isBlank() }
                    .forEach { phoneNumber ->
                        add(SimpleInfoRow(
                            iconRes = PeopleStrings.phone,
                            text = phoneNumber,
                            forceLink = intentCreator.createDialIntent(phoneNumber)
                        ))
                    }
            }
            if (website != null) {
                // A blank website adds no row.
                website.nullIfBlank()?.let {
                    add(SimpleInfoRow(PeopleStrings.website, it))
                }
            }
            // Addresses whose formatted text is blank are skipped. The same formatted text is what
            // the map intent receives.
            addresses?.mapNotNull { addressFormatter.format(it).nullIfBlank() }?.forEach { address ->
                add(SimpleInfoRow(
                    iconRes = PeopleStrings.address,
                    text = address,
                    forceLink = intentCreator.createMapIntent(address = address)
                ))
            }

        }
        return DetailsCardSection(
            socialMediaSection,
            infoRows,
            businessCard,
            editMode
        )
    }

}
