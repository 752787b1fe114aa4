/*
 * Turns a GraphQL connection union into a ConnectionModel. It checks which inline fragment is
 * present and hands that fragment to the matching converter.
 */
package app.pendingconnections.mapping

import app.eventperson.domain.ConnectionContactMapper
import app.eventperson.domain.ConnectionUserConverter
import com.dravono.apps.android.coreapi.ConnectionQuery

/** A connection as the person page shows it: a user the signed-in user is connected with, or a contact. */
class ConnectionDataConverter(
    private val connectionUserConverter: ConnectionUserConverter,
    private val connectionContactConverter: ConnectionContactMapper,
) {
    fun convert(connection: ConnectionQuery.Connection): ConnectionModel {
        val connectionUser = connection.onCore_ConnectionUser
        val contact = connection.onCore_ConnectionContact
        // The user fragment is checked first. A connection with neither fragment throws
        // IllegalArgumentException naming its __typename, so an unexpected type fails here instead
        // of being dropped silently.
        return when {
            connectionUser != null -> ConnectionModel.ConnectionUser(
                connectionUserConverter.toConnectionUserData(connectionUser.connectionUser),
            )
            contact != null -> ConnectionModel.Contact(
                connectionContactConverter.toConnectionContactData(contact.connectionContact),
            )
            else -> throw IllegalArgumentException("Unknown connection type ${connection.__typename}")
        }
    }
}
