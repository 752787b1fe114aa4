package com.dravono.apps.feature.people.person

import java.time.ZonedDateTime

/** The connection card: where and when the two connected, and the contact card to export. */
data class ConnectionInfoSection(
    val connectionContext: PersonConnectionContext?,
    val connectedAt: ZonedDateTime?,
    val vcardUrl: String,
) : PersonSection()
