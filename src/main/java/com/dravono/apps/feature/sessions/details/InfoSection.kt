package com.dravono.apps.feature.sessions.details

import jalritec.CustomField
import p20.c_2

/**
 * htmlDescription may be null. The custom fields here are those not placed in any section.
 */
data class InfoSection(
    val htmlDescription: String?,
    val customFieldsWithoutSection: c_2<CustomField>,
) : SessionSectionItem()
