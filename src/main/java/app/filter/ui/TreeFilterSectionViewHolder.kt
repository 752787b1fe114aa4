/*
 * Hosts a tree filter inside a filter group row and owns its expansion state. expandedIds lasts
 * across binds and clicks. Every change goes through refresh, which rebuilds the rows from the
 * current FilterHeader with TreeFilterItemMapper and hands them to the inner TreeFilterAdapter.
 * Check changes are written into the tree and sent to the parent FilterAdapter.
 */
package app.filter.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.dravono.apps.core.ui.utils.context
import databinding.ItemFilterGroupBinding
import model.FilterHeader
import model.FilterNodeData
import app.theme.AppColoring
import trees.TreeNode

internal class TreeFilterSectionViewHolder(
    binding: ItemFilterGroupBinding,
    private val parentAdapter: FilterAdapter,
) : FilterViewHolder<FilterHeader>(binding, parentAdapter), TreeFilterAdapter.TreeFilterListener {

    private val adapter = TreeFilterAdapter(this)
    private val expandedIds = hashSetOf<String>()
    private val treeBuilder = TreeFilterItemMapper()
    private lateinit var filter: FilterHeader

    /**
     * Also removes the id of every descendant, so when this node is expanded again its nested
     * groups start out collapsed.
     */
    private fun collapse(itemId: String) {
        expandedIds.remove(itemId)
        findItem(itemId)?.descendants?.forEach { expandedIds.remove(it.value.id) }
    }

    private fun refresh() {
        val items = treeBuilder.buildItems(filter.tree, expandedIds)
        // The list is built at once, but it is applied in a posted runnable that runs after the
        // current bind or click handler returns.
        filterRecyclerView.post {
            adapter.setItems(items)
        }
    }

    override fun bind2(item: FilterHeader, coloring: AppColoring) {
        super.bind2(item, coloring)
        filter = item
        // Added on every bind, so the children of the root form the top level of rows.
        expandedIds.add(item.tree.root.value.id)
        adapter.coloring = coloring
        refresh()
    }

    private fun findItem(itemId: String): TreeNode<FilterNodeData>? {
        return filter.tree.nodes.firstOrNull { it.value.id == itemId }
    }

    override fun onItemClick(item: TreeFilterItem) {
        if (expandedIds.contains(item.id)) {
            collapse(item.id)
        } else {
            // only one sibling stays expanded at a time
            findItem(item.id)?.parent?.children?.forEach {
                collapse(it.value.id)
            }
            expandedIds.add(item.id)
        }
        refresh()
    }

    override fun onItemChecked(item: TreeFilterItem, isChecked: Boolean) {
        // apply the check state to the node's children
        val filterNode = filter.tree.flattenNodes().firstOrNull { it.value.id == item.id }
        filterNode?.apply {
            childSequence.forEach {
                it.value = it.value.copy(checked = isChecked)
            }
        }
        // The header is replaced, via copy, with one that holds the tree's deepCopy; that header
        // is then dispatched and used to rebuild the rows.
        filter = filter.copy(tree = filter.tree.deepCopy())
        parentAdapter.dispatchFilterUpdate(filter)
        refresh()
    }

    /**
     * Runs after the property initializers above, so adapter already exists when it is attached
     * here.
     */
    init {
        val itemLayoutManager = LinearLayoutManager(context)
        filterRecyclerView.layoutManager = itemLayoutManager
        filterRecyclerView.adapter = adapter
    }
}
