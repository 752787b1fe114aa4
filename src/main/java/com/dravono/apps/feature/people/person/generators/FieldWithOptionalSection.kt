package com.dravono.apps.feature.people.person.generators

import customfields.CustomFieldsSectionInfo

/**
 * A custom field paired with an optional section type.
 */
private data class FieldWithOptionalSection<T: Any>(

    /**
     * Custom field value.
     */
    val field: T,

    /**
     * Custom field section type.
     */
    val section: CustomFieldsSectionInfo.FieldSectionType?
)
