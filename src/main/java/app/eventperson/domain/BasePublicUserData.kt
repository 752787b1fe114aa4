/*
 * Pairs a user id with that user's public person details.
 */
package app.eventperson.domain

data class BasePublicUserData(
    val id: String,
    val publicPersonData: PublicPersonBaseData
)
