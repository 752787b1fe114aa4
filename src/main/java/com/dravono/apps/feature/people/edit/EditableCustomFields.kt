package com.dravono.apps.feature.people.edit

import app.customfields2.CustomField
import com.dravono.apps.core.ui.adapter.customField.FieldsSection
import java.io.Serializable

data class EditableCustomFields(
    val eventContext: EventContext,
    val customFields: Map<FieldsSection, List<CustomField>>,
) : Serializable {

    /**
     * Keys in the map's own iteration order, rebuilt on every read.
     */
    val sections: List<FieldsSection>
        get() = customFields.keys.toList()
}
