/*
 * Bundles a connection contact's id, public profile, connection details, person interface and
 * optional scanned-card URL.
 */
package app.eventperson.domain

data class ConnectionContactData(
    val id: String,
    val publicPersonData: PublicPersonData,
    val connection: ConnectionInfoWithQualificationEvents,
    val personInterface: DetailsData,
    val scannedCardUrl: String?,
)
