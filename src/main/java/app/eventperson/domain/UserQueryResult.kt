/*
 * A user query result: public, connection or self user, each wrapping its converted data.
 */
package app.eventperson.domain

sealed class UserQueryResult {
    data class PublicUser(val userData: PublicUserData): UserQueryResult()
    data class ConnectionUser(val connectionUser: ConnectionUserData): UserQueryResult()
    data class SelfUser(val selfUser: SelfUserData): UserQueryResult()
}
