package qualification

import app.eventperson.domain.ConnectionInfoConverter
import app.eventperson.domain.PersonDataConverter
import com.dravono.apps.android.coreapi.fragment.BasicConnectionUnionFragment

/** The person a connection is with and the user's note of it; null when the answer lacks either part. */
class QualificationConnectionConverter(
    private val personDataConverter: PersonDataConverter,
    private val connectionInfoConverter: ConnectionInfoConverter,
) {
    fun toConnectionBasicData(fragment: BasicConnectionUnionFragment): ConnectionBasicData? {
        val person = fragment.onCore_PersonInterface ?: return null
        val connection = fragment.onCore_ConnectionInterface ?: return null
        return ConnectionBasicData(
            personDataConverter.toPublicPersonBaseDataFromUser(person.basicUserInfo),
            connectionInfoConverter.toConnectionInfo(connection.connection),
        )
    }
}
