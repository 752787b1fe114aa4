/*
 * Turns a filter tree and a set of expanded node ids into the flat, ordered list of rows that
 * TreeFilterAdapter displays. Only children of expanded nodes appear. The root has no parent id,
 * so it is never a row itself. Each row's check state, expansion state and summary text are
 * derived from the node's direct children.
 */
package app.filter.ui

import com.dravono.apps.core.common.nullIfBlank
import model.ExpandedState
import model.FilterNodeData
import trees.Tree

internal open class TreeFilterItemMapper {

    fun buildItems(
        tree: Tree<FilterNodeData>,
        expandedIds: Set<String>,
    ): List<TreeFilterItem> {
        // Locks on the root node, so this walk cannot interleave with other code that synchronizes
        // on the same root.
        return synchronized(tree.root) {
            val expandedIdsList = expandedIds.toList()
            tree.filterNodes {
                (it.isRoot || expandedIdsList.contains(it.parent?.value?.id))
            }.toList()
                .filter {
                    // only nodes whose parent is expanded are shown
                    expandedIdsList.contains(it.parent?.value?.id)
                }.map { n ->
                    val description = if (expandedIdsList.contains(n.value.id) || n.isLeaf) {
                        null
                    } else {
                        // A collapsed group sums up its selected children by name. For example,
                        // children A, B and C with A and C selected give "A, C".
                        n.childSequence.filter { it.value.selected }.map { it.value.name }.joinToString().nullIfBlank()
                    }
                    val children = n.childSequence.toList()
                    val checkedChildrenCount = children.count { it.value.selected }
                    // A leaf uses its own selected flag. A group is CHECKED only when every direct
                    // child is selected, INDETERMINATE when some are (2 of 3, say), and UNCHECKED
                    // when none are.
                    val checkState = if (if (n.isLeaf) n.value.selected else children.size == checkedChildrenCount) {
                        CheckState.CHECKED
                    } else if (checkedChildrenCount > 0) {
                        CheckState.INDETERMINATE
                    } else {
                        CheckState.UNCHECKED
                    }
                    val expandedState = if (n.isLeaf) {
                        ExpandedState.NOT_EXPANDABLE
                    } else if (expandedIdsList.contains(n.value.id)) {
                        ExpandedState.EXPANDED
                    } else {
                        ExpandedState.COLLAPSED
                    }
                    TreeFilterItem(
                        id = n.value.id,
                        name = n.value.name,
                        description = description,
                        state = checkState,
                        expandedState = expandedState,
                        level = n.level,
                    )
                }
        }
    }

}
