/*
 * Pairs the ConnectionInfo of an API Connection with its qualification events, each converted to
 * BasicEventData.
 */
package app.eventperson.domain

import app.event.BasicEventDataConverter
import com.dravono.apps.android.coreapi.fragment.Connection

class ConnectionConverter(
    private val contactConnectionInfoConverter: ConnectionInfoConverter,
    private val basicEventDataConverter: BasicEventDataConverter,
) {
    fun toConnectionInfoWithEvents(connection: Connection): ConnectionInfoWithQualificationEvents {
        val info = contactConnectionInfoConverter.toConnectionInfo(connection)
        // A null nodes list becomes an empty list and null nodes are dropped, so the result holds
        // only non-null events, in their original order.
        val eventsForQualification = (connection.eventsForQualification.nodes ?: emptyList())
            .filterNotNull()
            .map { node ->
                basicEventDataConverter.convert(node.eventBasicInfo)
            }

        return ConnectionInfoWithQualificationEvents(info, eventsForQualification)
    }
}
