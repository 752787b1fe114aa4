/*
 * Bundles exhibitor state, the connection's basic data and an optional contact into one value.
 */
package com.dravono.apps.feature.qualifiers

import qualification.ConnectionBasicData
import kk.ContactInfo

data class QualificationFormData(
    val exhibitorMembersData: EventExhibitorState,
    val connectionData: ConnectionBasicData,
    val contactInfo: ContactInfo?
)
