/*
 * Maps stored pending-connection rows to the UI model one for one, keeping their order and copying
 * each field shown; the entity's isSentRequest becomes sentRequest.
 */
package app.pendingconnections.mapping

import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingConnectionEntity
import connections.PendingConnection

class PendingConnectionMapper {

    /**
     * An empty input gives an empty list; no row is dropped, merged or reordered.
     */
    fun toUiModels(pendingConnections: List<PendingConnectionEntity>): List<PendingConnection> {
        return pendingConnections.map { pendingConnection ->
            PendingConnection(
                eventId = pendingConnection.eventId,
                eventPersonId = pendingConnection.eventPersonId,
                userId = pendingConnection.userId,
                firstName = pendingConnection.firstName,
                lastName = pendingConnection.lastName,
                jobTitle = pendingConnection.jobTitle,
                organization = pendingConnection.organization,
                photoUrl = pendingConnection.photoUrl,
                sentRequest = pendingConnection.isSentRequest,
                type = pendingConnection.type,
                communityId = pendingConnection.communityId,
                connectionRequestDate = pendingConnection.connectionRequestDate
            )
        }
    }

}
