/*
 * View holder that shows a StickyItem's title in a header row. Factory.create builds it by
 * inflating the sticky header layout and applying a text size, which is H2 unless one is given.
 */
package stickyheader

import android.view.View
import android.view.ViewGroup
import app.databinding.ItemStickyHeaderBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.typography.TextSize
import com.dravono.apps.core.ui.utils.layoutInflater

internal class HeaderViewHolder(
    binding: ItemStickyHeaderBinding,
    private val textSize: TextSize
) : BaseViewHolder<StickyItem>(binding.root) {
    private val titleView = binding.title
    /**
     * Captured at construction, so an item without its own color can restore the layout's colors
     * after a colored item has used this holder.
     */
    private val defaultTextColors = titleView.textColors

    companion object Factory {
        fun create(parent: ViewGroup, textSize: TextSize = TextSize.H2): HeaderViewHolder =
            HeaderViewHolder(
                ItemStickyHeaderBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                ),
                textSize
            )
    }

    override fun bind(item: StickyItem, coloring: AppColoring) {
        super.bind(item, coloring)

        titleView.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        titleView.text = item.title
        titleView.textSize = textSize.sizeSp
        item.textColor?.let {
            titleView.setTextColor(it)
        } ?: titleView.setTextColor(defaultTextColors)
    }
}
