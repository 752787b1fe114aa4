/*
 * Drives a list of filter groups and headers, choosing a view holder for each item type and
 * keeping each filter's expanded flag by id. Groups shown as tags get type 0, multiple-choice
 * lists get type 1 and headers get type 2, and every type is built on the same inflated group
 * binding. Holders read and write expansion through isFilterExpanded and setFilterExpanded, and
 * pass edited filters up through dispatchFilterUpdate to onFilterChangedListener. Once the adapter
 * is attached, recycling is switched off for all three view types.
 */
package app.filter.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemFilterGroupBinding
import filters.FilterDisplayType
import filters.FilterGroup
import filters.FilterHeader
import filters.FilterItem

open class FilterAdapter : BaseListAdapter<FilterItem, BaseViewHolder<*>>() {

    /**
     * Expanded flags keyed by filter id; an id with no entry falls back to the default in
     * isFilterExpanded.
     */
    private val expandedStates = hashMapOf<String, Boolean>()
    /**
     * Set on attach so that setFilterExpanded can skip change notifications while the list is
     * computing layout.
     */
    private var recyclerView: RecyclerView? = null

    var onFilterChangedListener: ((FilterItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is FilterGroup -> when (item.displayType) {
                FilterDisplayType.TAGS -> 0
                FilterDisplayType.LIST_MULTIPLE_CHOICE -> 1
            }

            is FilterHeader -> 2
            else -> throw IllegalArgumentException("Unsupported filter: $item")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseViewHolder<*> {
        val binding = ItemFilterGroupBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        return when (type) {
            0 -> FilterChipsViewHolder(binding, this)
            1 -> NestedFilterViewHolder(binding, this)
            2 -> TreeFilterSectionViewHolder(binding, this)
            else -> throw IllegalArgumentException("Unknown view type: $type")
        }
    }

    /**
     * Two items count as the same entry when their ids match, so an edited filter keeps its row.
     */
    override fun areItemsTheSame(
        oldItem: FilterItem,
        newItem: FilterItem
    ) = oldItem.id == newItem.id

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Disable view recycling for all view types
        with(recyclerView.recycledViewPool) {
            // With a pool size of zero, a detached holder is dropped rather than rebound to
            // another item of the same type.
            setMaxRecycledViews(0, 0)
            setMaxRecycledViews(1, 0)
            setMaxRecycledViews(2, 0)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int
    ) {
        val item = items[position]
        // The casts rely on onCreateViewHolder having built the matching holder for the type
        // chosen by getItemViewType.
        when (item) {
            is FilterGroup -> (holder as FilterViewHolder<FilterGroup>).bind(item, coloring)
            is FilterHeader -> (holder as TreeFilterSectionViewHolder).bind(item, coloring)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun isFilterExpanded(filterId: String): Boolean {
        // With at most two items, a filter with no stored flag starts expanded; with three or more
        // it starts collapsed. For example, itemCount 2 gives true and itemCount 3 gives false.
        val defaultValue = itemCount <= 2
        return expandedStates.getOrElse(filterId) { defaultValue }
    }

    fun setFilterExpanded(filterId: String, isExpanded: Boolean) {
        // The index is -1 when the id is not in the list, and then only the flag is stored.
        val index = items.indexOfFirst { it.id == filterId }

        expandedStates[filterId] = isExpanded

        // Expanding one filter in a list of three or more keeps only its own entry, so every other
        // id falls back to the collapsed default.
        if (index >= 0 && isExpanded && items.size >= 3) {
            // Collapse all other items when the filter list has three or more entries
            expandedStates.clear()
            expandedStates[filterId] = isExpanded

            // RecyclerView throws if it is notified of changes during a layout pass, so the
            // refresh is skipped then.
            if (recyclerView?.isComputingLayout == false) {
                // Rebinds the rows before and after the expanded one. For index 2 of 5, the ranges
                // are (0, 2) and (3, 2), and the expanded row itself is left alone.
                notifyItemRangeChanged(0, index)
                notifyItemRangeChanged(index + 1, itemCount - index - 1)
            }
        }
    }

    fun dispatchFilterUpdate(updated: FilterItem) {
        onFilterChangedListener?.invoke(updated)
    }
}
