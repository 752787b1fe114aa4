/*
 * Shows filter values as checkable tags in the app coloring; a checked tag uses the value's own
 * color when it has one. A toggle sends a copy of the value at the holder's position, with the new
 * checked flag, through onTagChangedListener. The adapter's list is not changed by a toggle.
 */
package app.filter.ui

import android.view.ViewGroup
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.widget.CheckableTag
import databinding.TagFilterBinding
import filters.FilterNodeData

class TagFilterAdapter : BaseListAdapter<FilterNodeData, TagFilterAdapter.TagFilterViewHolder>() {

    var onTagChangedListener: ((FilterNodeData) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): TagFilterViewHolder {
        val binding = TagFilterBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        return TagFilterViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TagFilterViewHolder,
        position: Int
    ) {
        holder.bind(items[position], coloring)
    }

    override fun areItemsTheSame(
        oldItem: FilterNodeData,
        newItem: FilterNodeData
    ) = oldItem.id == newItem.id


    inner class TagFilterViewHolder(binding: TagFilterBinding) :
        BaseViewHolder<FilterNodeData>(binding.root) {

        private val tagView: CheckableTag = binding.text

        init {
            // The listener is set once per holder, and the value is looked up by position at
            // toggle time, so it follows whichever item is bound.
            tagView.onCheckedChangeListener = { notifyTagChecked(it) }
        }

        private fun notifyTagChecked(isChecked: Boolean) {
            // Reads the item at the holder's current position rather than an item captured at bind
            // time.
            val updated = items[adapterPosition].copy(checked = isChecked)
            onTagChangedListener?.invoke(updated)
        }

        override fun bind(item: FilterNodeData, coloring: AppColoring) {
            super.bind(item, coloring)
            tagView.text = item.label
            tagView.color = coloring.primaryColor
            // Falls back to the secondary color when the value has no color of its own.
            tagView.checkedColor = item.color ?: coloring.secondaryColor
            tagView.checked = item.checked
        }
    }

}
