/*
 * Copies an API basic connection-info fragment field by field into a domain ConnectionInfo.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.EventPersonBasicConnectionInfo

class BasicConnectionInfoConverter {

    /**
     * The caller supplies the context, which is passed through unchanged; null gives a
     * ConnectionInfo with no context.
     */
    fun toConnectionInfo(
        connectionInfo: EventPersonBasicConnectionInfo,
        connectionContext: ConnectionContext?
    ): ConnectionInfo =
        ConnectionInfo(
            vcardUrl = connectionInfo.vcardUrl,
            connectedAt = connectionInfo.connectedAt,
            isScanned = connectionInfo.isScanned,
            note = connectionInfo.note,
            rating = connectionInfo.rating,
            connectionContext = connectionContext
        )
}
