/*
 * A session details section with a nullable HTML description and an immutable custom field list.
 */
package com.dravono.apps.feature.sessions.details

import jalritec.CustomField
import kotlinx.collections.immutable.ImmutableList

data class InfoSection(
    val htmlDescription: String?,
    val customFieldsWithoutSection: ImmutableList<CustomField>,
) : SessionSectionItem()
