/*
 * Holds the immutable display state of one tree filter row, built by TreeFilterItemMapper.
 */
package app.filter.ui

import model.ExpandedState

internal data class TreeFilterItem(
    val id: String,
    val name: String,
    val description: String?,
    val state: CheckState,
    val level: Int,
    val expandedState: ExpandedState,
)
