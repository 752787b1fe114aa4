/*
 * Turns the user returned by UserQuery into a UserQueryResult, picking the variant by which of the
 * three type-specific views is present and handing it to the matching converter.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.UserQuery

class UserQueryConverter(
    private val publicUserConverter: PublicUserMapper,
    private val connectionUserConverter: ConnectionUserConverter,
    private val selfUserDataConverter: SelfUserConverter,
) {
    fun toUserQueryResult(user: UserQuery.User): UserQueryResult? {
        val publicUser = user.onCore_PublicUser
        val connectionUser = user.onCore_ConnectionUser
        val selfUser = user.onCore_SelfUser

        // Checks run in the order public, connection, self, so if more than one view were set the
        // first one wins; if none is set the result is null.
        return when {
            publicUser != null -> {
                UserQueryResult.PublicUser(
                    publicUserConverter.toPublicUserData(
                        publicUser.publicUser,
                    ),
                )
            }

            connectionUser != null -> {
                UserQueryResult.ConnectionUser(
                    connectionUserConverter.toConnectionUserData(
                        connectionUser.connectionUser,
                    ),
                )
            }

            selfUser != null -> UserQueryResult.SelfUser(
                selfUserDataConverter.toSelfUserData(selfUser.selfUser),
            )

            else -> null
        }
    }
}
