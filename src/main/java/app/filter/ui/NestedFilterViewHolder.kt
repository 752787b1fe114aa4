/*
 * Fills the collapsible group row with a vertical checkbox list of the group's values. Each
 * checkbox change builds a new group through updateValue, using that value's id and checked flag,
 * and hands it to the outer adapter's dispatchFilterUpdate.
 */
package app.filter.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemFilterGroupBinding
import filters.FilterGroup
import filters.FilterNodeData

class NestedFilterViewHolder(
    binding: ItemFilterGroupBinding,
    private val filterAdapter: FilterAdapter
) : FilterViewHolder<FilterGroup>(binding, filterAdapter) {

    private val nestedAdapter = ListFilterRecyclerAdapter()

    init {
        // The layout manager and adapter are set once when the holder is created; bind only swaps
        // the items and the listener.
        filterRecyclerView.layoutManager =
            LinearLayoutManager(ViewUtils.getContext(this))

        filterRecyclerView.adapter = nestedAdapter
    }

    override fun bind(
        item: FilterGroup,
        coloring: AppColoring
    ) {
        super.bind(item, coloring)

        nestedAdapter.coloring = coloring
        nestedAdapter.setItems(item.values)
        // The listener is replaced on every bind, so updates are applied to the group that was
        // bound most recently.
        nestedAdapter.onItemChangedListener = {
            onNestedFilterUpdated(item, it)
        }
    }

    private fun onNestedFilterUpdated(
        group: FilterGroup,
        updated: FilterNodeData
    ) {
        filterAdapter.dispatchFilterUpdate(
            group.updateValue(
                id = updated.id,
                value = updated.checked
            )
        )
    }
}
