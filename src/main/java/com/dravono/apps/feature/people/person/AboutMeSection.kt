/*
 * Holds the about-me card's data (biography, custom fields without a section, edit-mode flag) as a
 * PersonSection of view type 4.
 */
package com.dravono.apps.feature.people.person

import jalritec.CustomField
import kotlinx.collections.immutable.ImmutableList

data class AboutMeSection(
    val biography: String?,
    val customFieldsWithoutSection: ImmutableList<CustomField>?,
    val isEditMode: Boolean
) : PersonSection() {

    override val viewType: Int = 4
}
