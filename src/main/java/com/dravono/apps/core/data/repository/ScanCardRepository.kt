/*
 * Contract for card scans: read contact data from an image url into OcrPersonData, then save a
 * contact with optional event and community scope.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.feature.scan.card.edit.OcrPersonData
import com.dravono.apps.feature.scan.card.edit.ScanCardContactData
import app.eventperson.domain.ConnectionContactData

interface ScanCardRepository {

    suspend fun extractContactFromImage(imageUrl: String?): OcrPersonData

    suspend fun saveContact(
        imageUrl: String?,
        contactData: ScanCardContactData?,
        eventId: String?,
        communityId: String?
    ): ConnectionContactData
}
