/*
 * Shows a filter group as a wrapping row of tags. A flexbox layout and a TagFilterAdapter are
 * attached to the inherited filterRecyclerView on the first bind and reused after that. Each tag
 * toggle becomes an updated FilterGroup that is sent to the parent FilterAdapter.
 */
package app.filter.ui

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravono.apps.core.ui.utils.context
import databinding.ItemFilterGroupBinding
import model.FilterGroup
import app.theme.AppColoring

internal class FilterChipsViewHolder(
    binding: ItemFilterGroupBinding,
    private val parentAdapter: FilterAdapter,
) : FilterViewHolder<FilterGroup>(binding, parentAdapter) {

    override fun bind2(item: FilterGroup, coloring: AppColoring) {
        super.bind2(item, coloring)
        // The null check lets a recycled holder keep its existing layout manager instead of
        // getting a new one on every bind.
        if (filterRecyclerView.layoutManager == null) {
            val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
            }
            filterRecyclerView.layoutManager = flexboxLayoutManager
        }
        var tagAdapter = filterRecyclerView.adapter as? TagFilterAdapter
        if (tagAdapter == null) {
            tagAdapter = TagFilterAdapter()
            filterRecyclerView.adapter = tagAdapter
        }
        tagAdapter.setItems(item.items)
        tagAdapter.coloring = coloring
        // The listener is reassigned on every bind, so it captures the item now shown rather than
        // one from an earlier bind.
        tagAdapter.onTagChangedListener = { updatedTag ->
            val updatedFilter = item.withSelection(selectedId = updatedTag.id, selected = updatedTag.selected)
            parentAdapter.dispatchFilterUpdate(updatedFilter)
        }
    }

}
