package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.EventPersonBasicConnectionInfo

class BasicConnectionInfoConverter {

    /**
     * The context comes from the caller, not from the fragment, and a null context is passed
     * straight through.
     */
    fun toConnectionInfo(
        basicConnectionInfo: EventPersonBasicConnectionInfo,
        connectionContext: ConnectionContext?
    ): ConnectionInfo =
        ConnectionInfo(
            vCardUrl = basicConnectionInfo.vcardUrl,
            connectedAt = basicConnectionInfo.connectedAt,
            isScanned = basicConnectionInfo.isScanned,
            notes = basicConnectionInfo.note,
            rating = basicConnectionInfo.rating,
            context = connectionContext
        )
}
