/*
 * A self user's public data and person details, with no connection info.
 */
package app.eventperson.domain

data class SelfUserData(
    val publicUser: PublicUserData,
    val personInterface: DetailsData,
)
