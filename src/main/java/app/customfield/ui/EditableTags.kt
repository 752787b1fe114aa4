package app.customfield.ui

import collections.ComponentList

/**
 * A tag list paired with whether the user may change it.
 */
data class EditableTags(val tags: ComponentList<String>, val isEditable: Boolean)
