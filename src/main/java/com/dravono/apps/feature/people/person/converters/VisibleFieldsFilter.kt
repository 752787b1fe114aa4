package com.dravono.apps.feature.people.person.converters

import customfields.CustomField2

/**
 * A field passes only when it and its section are both visible.
 */
class VisibleFieldsFilter {

    /**
     * Filter the list of fields provided as parameter and return a list containing
     * only the fields that are visible themselves and whose section is visible.
     */
    fun filterVisible(fields: List<CustomField2>): List<CustomField2> =
        fields.filter { it.isVisible && it.definition.section.isVisible }
}
