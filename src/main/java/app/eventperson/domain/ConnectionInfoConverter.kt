/*
 * Maps an API Connection to a domain ConnectionInfo, deriving its context from the connection's
 * event or community.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.Connection

class ConnectionInfoConverter {
    fun toConnectionInfo(connection: Connection): ConnectionInfo {
        // connectedAt is filled from createdAt, and a missing isScanned flag counts as false.
        return ConnectionInfo(
            vcardUrl = connection.vcardUrl,
            connectedAt = connection.createdAt,
            isScanned = connection.isScanned ?: false,
            note = connection.note,
            rating = connection.rating,
            connectionContext = buildConnectionContext(connection.community, connection.event),
        )
    }

    /**
     * The event takes priority: when both event and community are set, only the event becomes the
     * context, and with neither the result is null.
     */
    private fun buildConnectionContext(
        community: Connection.Community?,
        event: Connection.Event?,
    ): ConnectionContext? =
        when {
            event != null -> {
                ConnectionContext.EventContext(
                    eventId = event.id,
                    eventName = event.title,
                )
            }

            community != null -> {
                ConnectionContext.CommunityContext(
                    communityId = community.id,
                    communityName = community.name,
                )
            }

            else -> {
                null
            }
        }
}
