/*
 * Builds an exhibitor's contact details section from its phone numbers, website, email and
 * address. Phones and the address become rows with a dial or map intent from IntentCreator, while
 * website and email rows carry only text. Missing values are dropped, and an empty result gives no
 * section.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.model.AddressFormatter
import com.dravono.apps.core.ui.utils.IntentCreator
import com.dravono.apps.feature.bravano.SectionType
import com.dravono.apps.feature.bravano.details.model.ContactDetailsSection
import app.exhibitor.ExhibitorInfo
import info.SimpleInfoRow
import app.people.Address2

class ContactDetailsGenerator(
    private val intentCreator: IntentCreator,
    private val addressFormatter: AddressFormatter,
) {

    private fun createAddressItem(address: Address2?): SimpleInfoRow? {
        // The map intent below is built from this formatted text, not from the raw address object.
        val text = formatAddress(address)

        return text?.let { addressText ->
            SimpleInfoRow(
                iconRes = SectionType.ADDRESS,
                text = addressText,
                forceLink = intentCreator.createMapIntent(address = addressText),
            )
        }
    }

    private fun createPhoneItems(phoneNumbers: List<String>): List<SimpleInfoRow> {
        // Makes one row per number in list order; an empty list adds no rows.
        return phoneNumbers.map { phoneNumber ->
            SimpleInfoRow(
                iconRes = SectionType.PHONE,
                text = phoneNumber,
                forceLink = intentCreator.createDialIntent(phoneNumber),
            )
        }
    }

    private fun formatAddress(address: Address2?): String? {
        return address?.let {
            addressFormatter.format(it).nullIfBlank()
        }
    }

    fun createContactDetails(exhibitor: ExhibitorInfo): ContactDetailsSection? {
        val websiteText = exhibitor.website?.nullIfBlank()?.let {
            SimpleInfoRow(iconRes = SectionType.WEBSITE, text = it)
        }
        val emailText = exhibitor.email?.nullIfBlank()?.let {
            SimpleInfoRow(iconRes = SectionType.EMAIL, text = it)
        }
        // Rows come out as all phones first, then website, email and address; with two numbers and
        // only an email, that is phone, phone, email.
        val items: List<SimpleInfoRow> = buildList {
            addAll(createPhoneItems(exhibitor.phoneNumbers))
            add(websiteText)
            add(emailText)
            add(createAddressItem(exhibitor.address))
        }.filterNotNull()
        // No section is built when no row is left after the null filter.
        return items.nullIfEmptyCollection()?.let { ContactDetailsSection(items = it) }
    }
}
