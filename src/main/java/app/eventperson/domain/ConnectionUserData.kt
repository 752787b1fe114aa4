/*
 * A connected user's public data, connection info and person details.
 */
package app.eventperson.domain

data class ConnectionUserData(
    val publicUserData: PublicUserData,
    val connection: ConnectionInfoWithQualificationEvents,
    val personInterface: DetailsData,
)
