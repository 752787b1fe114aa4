package app.exhibitor.list

import exhibitor.ListItem

/** A section of exhibitor list items to display in a grid. */
data class ExhibitorListSection(
    val title: String?,
    val items: List<ListItem>,
    val totalCount: Int,
)
