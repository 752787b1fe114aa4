/*
 * Shows the sort options as a list and reports taps through SortSelectListener. Each row draws the
 * option's icon and label in the primary color. The current option is marked with an extra icon
 * tinted in the secondary color. The sheet passes the listener in at construction and fills the
 * rows with setItems. onBindViewHolder hands each ItemSort, together with the adapter's coloring,
 * to the holder.
 */
package app.people.sort

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.feature.people.PeopleLayouts
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.PeopleStrings
import com.dravono.apps.feature.people.databinding.SortItemBinding

class SortAdapter(private val callbacks: SortSelectListener) : BaseListAdapter<ItemSort, RecyclerView.ViewHolder>() {

    fun interface SortSelectListener {
        fun onSortSelected(sort: PeopleSort)
    }

    inner class SortViewHolder(binding: SortItemBinding, private val callbacks: SortSelectListener) : BaseViewHolder<ItemSort>(
        binding.root,
    ) {

        private val iconView: ImageView = binding.icon
        private val labelView: TextView = binding.sort
        private val activeIcon: ImageView = binding.activeSort

        override fun bind(item: ItemSort, coloring: AppColoring) {
            super.bind(item, coloring)
            val (sort, isActive) = item
            // Any value other than LAST_NAME and CREATED_AT falls to the default icon and label. A
            // new PeopleSort value would show as DEFAULT until it gets its own branch here.
            val sortAttrs = when (sort) {
                PeopleSort.LAST_NAME -> PeopleRes.SORT_BY_LAST_NAME_ICON to PeopleStrings.LAST_NAME
                PeopleSort.CREATED_AT -> PeopleRes.SORT_BY_CREATED_AT_ICON to PeopleStrings.RECENTLY_ADDED
                else -> PeopleRes.SORT_BY_DEFAULT_ICON to PeopleStrings.DEFAULT
            }
            val (iconName, textName) = sortAttrs
            iconView.setImageResource(iconName)
            labelView.text = context.getString(textName)
            iconView.imageTintList = coloring.primaryColor.toColorStateList()
            labelView.setTextColor(coloring.primaryColor)
            activeIcon.imageTintList = coloring.secondaryColor.toColorStateList()
            // Both visibility states are set on every bind because holders are reused across rows,
            // and a marker left visible would show on the wrong row.
            activeIcon.visibility = if (isActive) View.VISIBLE else View.GONE
            // The listener is replaced on every bind and captures this item's sort, so a recycled
            // holder reports the row it now shows.
            itemView.setOnClickListener { callbacks.onSortSelected(sort) }
        }
    }

    /**
     * There is only one view type, so every holder is a SortViewHolder, and the cast in
     * onBindViewHolder relies on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SortItemBinding.bind(parent.inflate(PeopleLayouts.SORT_ITEM))
        return SortViewHolder(binding, callbacks)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as SortViewHolder).bind(item, coloring)
    }
}
