/*
 * Turns pending-connection DTOs into PendingConnection models, one per DTO and in the same order.
 * Each model pairs a Person2, built from the DTO's ids, its event context and an ItemImage of
 * display fields, with the DTO's connection request date.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import app.people.ItemImage
import app.people.Person2
import app.people.PersonStatusDetails
import com.dravono.apps.data.model.PersonContext
import connections.PendingConnection as PendingConnectionDto

class PendingConnectionMapper {

    /**
     * Copies only the display fields, and the DTO's organization becomes companyName.
     */
    private fun toPerson(pendingConnection: PendingConnectionDto): ItemImage {
        return ItemImage(
            firstName = pendingConnection.firstName,
            lastName = pendingConnection.lastName,
            jobTitle = pendingConnection.jobTitle,
            companyName = pendingConnection.organization,
            imageUrl = pendingConnection.photoUrl
        )
    }

    fun mapPendingConnections(pendingConnections: List<PendingConnectionDto>): List<PendingConnection> {
        return pendingConnections.map {
            PendingConnection(
                Person2(
                    it.eventPersonId,
                    it.userId,
                    PersonContext.Event(it.eventId),
                    toPerson(it),
                    if (it.sentRequest) PersonStatusDetails.PENDING else PersonStatusDetails.INVITED,
                    false,
                    it.type,
                    null,
                ),
                it.connectionRequestDate
            )
        }
    }
}
