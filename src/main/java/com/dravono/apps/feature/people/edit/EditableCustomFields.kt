package com.dravono.apps.feature.people.edit

import app.customfields2.CustomField
import app.customfields2.EditSection
import java.io.Serializable

data class EditableCustomFields(
    val eventContext: EventContext,
    val customFields: Map<EditSection?, List<CustomField>>,
) : Serializable {

    /**
     * Keys in the map's own iteration order, rebuilt on every read; the null key (fields without a
     * section, shown on the bio page) has no page of its own.
     */
    val sections: List<EditSection>
        get() = customFields.keys.filterNotNull()
}
