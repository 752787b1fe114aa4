package app.customfields2

import java.io.Serializable

/**
 * An event custom field of a profile as the edit pages show it: its id, label, whether the user may
 * change it and whether it holds a value.
 */
sealed class CustomField : Serializable {
    abstract val id: String
    abstract val title: String
    abstract val isEditable: Boolean
    abstract val hasValue: Boolean

    /** Set by the edit pages when the user changed the field and it is still to be saved. */
    var isPending: Boolean = false
}
