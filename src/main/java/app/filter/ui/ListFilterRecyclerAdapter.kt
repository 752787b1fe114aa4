/*
 * Lists a group's values as labeled checkboxes rendered with Compose, one value per row. A row
 * reports a toggle by passing a copy of its value, with the new checked flag, to
 * onItemChangedListener. The adapter's own list is not changed here; the new state arrives only
 * when the owner sets new items.
 */
package app.filter.ui

import android.view.ViewGroup
import androidx.compose.runtime.remember
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.ViewUtils
import components.contentInAppTheme
import components.swapCheckBoxWithLabel
import databinding.ListFilterCheckboxBinding
import filters.FilterNodeData

class ListFilterRecyclerAdapter :
    BaseListAdapter<FilterNodeData, ListFilterRecyclerAdapter.ListFilterViewHolder>() {

    var onItemChangedListener: ((FilterNodeData) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ListFilterViewHolder {
        val binding = ListFilterCheckboxBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        return ListFilterViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ListFilterViewHolder,
        position: Int
    ) {
        holder.bind(items[position], coloring)
    }

    override fun areItemsTheSame(
        oldItem: FilterNodeData,
        newItem: FilterNodeData
    ) = oldItem.id == newItem.id

    /**
     * The holder is an inner class so it can read the adapter's current onItemChangedListener when
     * a checkbox is clicked.
     */
    inner class ListFilterViewHolder(
        binding: ListFilterCheckboxBinding
    ) : BaseViewHolder<FilterNodeData>(binding.root) {

        private val composeView = binding.checkbox

        override fun bind(
            item: FilterNodeData,
            coloring: AppColoring
        ) {
            super.bind(item, coloring)

            // setContent replaces the composition on every bind, so each bind shows the bound
            // item's current label and checked flag.
            composeView.setContent {
                contentInAppTheme(coloring = coloring) {
                    swapCheckBoxWithLabel(
                        label = item.label,
                        checked = item.checked,
                        onCheckChange = remember(this@ListFilterRecyclerAdapter, item) {
                            { checked -> notifyChecked(item, checked) }
                        }
                    )
                }
            }
        }

        private fun notifyChecked(filter: FilterNodeData, checked: Boolean) {
            // The listener is looked up on each change, so a listener assigned after binding is
            // still called.
            onItemChangedListener?.invoke(filter.copy(checked = checked))
        }
    }

}
