/*
 * Turns a ConnectionContact fragment into ConnectionContactData by handing each nested fragment to
 * the matching injected converter: the public person basics, the connection, and the person
 * interface fragment. The id and scanned-card URL pass through unchanged, so a null card URL stays
 * null.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.ConnectionContact

class ConnectionContactMapper(
    private val publicPersonDataConverter: PersonDataConverter,
    private val personDetailsDataConverter: PersonDetailsDataConverter,
    private val connectionConverter: ConnectionConverter,
) {
    fun toConnectionContactData(connectionContact: ConnectionContact): ConnectionContactData =
        ConnectionContactData(
            id = connectionContact.id,
            publicPersonData = publicPersonDataConverter.toPublicPersonData(connectionContact.publicPersonBasics),
            connection = connectionConverter.toConnectionInfoWithEvents(connectionContact.connection),
            personInterface = personDetailsDataConverter.convert(connectionContact.personInterfaceFragment),
            scannedCardUrl = connectionContact.scannedCardUrl
        )
}
