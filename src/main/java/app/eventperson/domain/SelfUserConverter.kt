/*
 * Converts an API SelfUser into SelfUserData from just its public user and person-interface
 * fragment; unlike a connection user, no connection info is built.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.SelfUser

class SelfUserConverter(
    private val publicUserConverter: PublicUserMapper,
    private val personDetailsDataConverter: PersonDetailsDataConverter,
) {
    fun toSelfUserData(connectionUser: SelfUser): SelfUserData {
        return SelfUserData(
            publicUser = publicUserConverter.toPublicUserData(connectionUser.publicUser),
            personInterface = personDetailsDataConverter.convert(connectionUser.personInterfaceFragment),
        )
    }
}
