/*
 * Builds the connection info section from domain connection info. connectedAt and vcardUrl are
 * copied, and the context goes through ConnectionContextConverter.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.feature.people.person.ConnectionInfoSection
import app.eventperson.domain.ConnectionInfo

class ConnectionInfoGenerator @Inject constructor(
    private val connectionContextConverter: ConnectionContextConverter,
) {

    fun convert(connectionInfo: ConnectionInfo): ConnectionInfoSection = with(connectionInfo){
        // A null context stays null and is never passed to the converter.
        ConnectionInfoSection(
            connectionContext = connectionContext?.let(connectionContextConverter::convert),
            connectedAt = connectedAt,
            vcardUrl = vcardUrl
        )
    }
}
