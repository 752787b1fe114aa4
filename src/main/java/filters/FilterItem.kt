package filters

import trees.Tree

/** A row of a list's filter sheet: a filter with the values chosen in it. */
interface FilterItem {
    val id: String
    val title: String
    val hasTitle: Boolean get() = title.isNotEmpty()
    val selectedValues: List<FilterNodeData>
}

/** How a group's values show: as tags, or as a list of check boxes. */
enum class FilterDisplayType { TAGS, LIST_MULTIPLE_CHOICE }

/** A value of a filter; name and selected are the tree's names for label and checked. */
data class FilterNodeData(
    val id: String,
    val label: String,
    val checked: Boolean = false,
    val color: Int? = null,
) {
    val name: String get() = label
    val selected: Boolean get() = checked
}

/** A filter whose values are a flat list (a people list's custom field and its options). */
data class FilterGroup(
    override val id: String,
    override val title: String,
    val displayType: FilterDisplayType,
    val values: List<FilterNodeData>,
) : FilterItem {
    val items: List<FilterNodeData> get() = values
    override val selectedValues: List<FilterNodeData> get() = values.filter { it.checked }

    fun updateValue(id: String, value: Boolean): FilterGroup =
        copy(values = values.map { if (it.id == id) it.copy(checked = value) else it })

    fun withSelection(selectedId: String, selected: Boolean): FilterGroup = updateValue(selectedId, selected)
}

/** A filter whose values are a tree; the chosen values are its checked leaves. */
data class FilterHeader(
    override val id: String,
    override val title: String,
    val tree: Tree<FilterNodeData>,
) : FilterItem {
    override val selectedValues: List<FilterNodeData>
        get() = tree.flattenNodes().filter { it.isLeaf && it.value.checked }.map { it.value }
}
