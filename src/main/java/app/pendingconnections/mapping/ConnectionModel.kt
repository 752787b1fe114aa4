package app.pendingconnections.mapping

import app.eventperson.domain.ConnectionContactData
import app.eventperson.domain.ConnectionUserData

/** A connection: a contact the user added, or another user. */
sealed class ConnectionModel {
    data class Contact(val contact: ConnectionContactData) : ConnectionModel()

    data class ConnectionUser(val connectionUser: ConnectionUserData) : ConnectionModel()
}
