/*
 * Holds an immutable list of tag strings and whether they may be edited.
 */
package app.customfield.ui

import kotlinx.collections.immutable.ImmutableList

data class EditableTags(val tags: ImmutableList<String>, val editable: Boolean)
