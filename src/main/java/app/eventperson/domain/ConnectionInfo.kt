/*
 * Describes one connection: vCard link, optional time, scan flag, note, optional rating and
 * optional origin context.
 */
package app.eventperson.domain

import java.time.ZonedDateTime

data class ConnectionInfo(
    val vcardUrl: String,
    val connectedAt: ZonedDateTime?,
    val isScanned: Boolean,
    val note: String,
    val rating: Double?,
    val connectionContext: ConnectionContext?
)
