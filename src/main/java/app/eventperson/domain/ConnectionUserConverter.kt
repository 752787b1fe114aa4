/*
 * Converts an API ConnectionUser into ConnectionUserData by handing its public user, connection
 * and person-interface fragment to three separate converters.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.ConnectionUser

class ConnectionUserConverter(
    private val publicUserConverter: PublicUserMapper,
    private val personDetailsDataConverter: PersonDetailsDataConverter,
    private val connectionConverter: ConnectionConverter,
) {
    /**
     * Each part is converted on its own, so no step depends on another's output.
     */
    fun toConnectionUserData(connectionUser: ConnectionUser): ConnectionUserData {
        return ConnectionUserData(
            publicUserData = publicUserConverter.toPublicUserData(connectionUser.publicUser),
            connection = connectionConverter.toConnectionInfoWithEvents(connectionUser.connection),
            personInterface = personDetailsDataConverter.convert(fragment = connectionUser.personInterfaceFragment),
        )
    }
}
