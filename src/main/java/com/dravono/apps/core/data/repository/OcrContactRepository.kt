/*
 * Runs the business-card scan against the contact API. One call sends an image URL for OCR and
 * converts the recognized person fields. The other builds a person input from the edited card
 * data, creates a contact and converts the result. Both run on the injected IO dispatcher and
 * throw IllegalArgumentException when the response has no contact.
 */
package com.dravono.apps.core.data.repository

import app.eventperson.domain.ConnectionContactData
import app.eventperson.domain.ConnectionContactMapper
import scan.OcrResultConverter
import scan.PersonInputCreator
import com.dravono.apps.core.data.graphql.core.ContactApiClient
import com.dravono.apps.feature.scan.card.edit.OcrPersonData
import com.dravono.apps.feature.scan.card.edit.ScanCardContactData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class OcrContactRepository(
    private val apiClient: ContactApiClient,
    private val personInputCreator: PersonInputCreator,
    private val connectionContactConverter: ConnectionContactMapper,
    private val ocrResultDataConverter: OcrResultConverter,
    private val ioDispatcher: CoroutineDispatcher,
): ScanCardRepository {

    override suspend fun extractContactFromImage(imageUrl: String?): OcrPersonData {
        // The API call and the conversion both run on ioDispatcher, whatever dispatcher the caller
        // is on.
        return withContext(ioDispatcher) {
            val data = apiClient.createOcrContact(imageUrl)
            val origin = requireNotNull(data.contact).oCRPersonInfoFragment
            ocrResultDataConverter.convert(origin)
        }
    }

    override suspend fun saveContact(
        imageUrl: String?,
        contactData: ScanCardContactData?,
        eventId: String?,
        communityId: String?,
    ): ConnectionContactData {
        return withContext(ioDispatcher) {
            // A null card, image URL, event or community is passed on as given; handling of it
            // rests with the creator and the client.
            val input = personInputCreator.create(contactData)
            val mutation = apiClient.createContact(imageUrl, input, eventId, communityId)
            val connectionContact = requireNotNull(mutation.contact).connectionContact
            connectionContactConverter.toConnectionContactData(connectionContact)
        }
    }
}
