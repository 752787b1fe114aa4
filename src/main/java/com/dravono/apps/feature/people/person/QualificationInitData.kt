/*
 * Pairs a connection's info with an optional single-qualifiers event id.
 */
package com.dravono.apps.feature.people.person

internal data class QualificationInitData(
    val connectionInfoWithId: ConnectionInfo,
    val singleQualifiersEventId: String?
)
