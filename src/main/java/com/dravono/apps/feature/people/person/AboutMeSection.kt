package com.dravono.apps.feature.people.person

import jalritec.CustomField
import p20.c_2

data class AboutMeSection(
    val biography: String?,
    val customFieldsWithoutSection: c_2<CustomField>?,
    val isEditMode: Boolean
) : PersonSection() {

    /**
     * Fixed type code: every AboutMeSection reports 4, whatever its content.
     */
    override val viewType: Int = 4
}
