/*
 * Holds the current user's id, whether the account has a password, and a simplified profile.
 */
package app.eventperson.domain

data class MeQueryData(
    val userId: String,
    val hasPassword: Boolean,
    val meSimpleUser: MeSimpleUser
)
