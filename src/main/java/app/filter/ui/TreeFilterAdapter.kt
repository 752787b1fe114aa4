/*
 * Shows a flattened filter tree as indented rows, each with a checkbox, a title, an optional
 * description and an expand arrow. TreeFilterAdapter creates a TreeFilterViewHolder for each row
 * and hands it its TreeFilterItem and coloring. The holder styles the row as a leaf or a group and
 * reports clicks and checks through TreeFilterListener. The adapter never changes expansion or
 * check state itself: the listener is left to rebuild the item list, and the next bind resets the
 * arrow rotation and indent from the new item.
 */
package app.filter.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setTextOrGone
import com.dravono.apps.core.ui.utils.setTextStyle
import databinding.ItemTreeFilterBinding
import model.ExpandedState
import app.presentation.ColorIds
import app.presentation.StyleIds
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring

internal class TreeFilterAdapter(
    private val callbacks: TreeFilterListener,
) : BaseListAdapter<TreeFilterItem, TreeFilterAdapter.TreeFilterViewHolder>() {

    // A body, so that the next line's override isn't read as the companion's name.
    companion object {}

    /**
     * Every displayed field except id is compared here, because id identity is left to
     * areItemsTheSame.
     */
    override fun areContentsTheSame(oldItem: TreeFilterItem, newItem: TreeFilterItem): Boolean {
        return newItem.name == oldItem.name
                && newItem.description == oldItem.description
                && newItem.state == oldItem.state
                && newItem.level == oldItem.level
                && newItem.expandedState == oldItem.expandedState
    }

    override fun areItemsTheSame(oldItem: TreeFilterItem, newItem: TreeFilterItem) = oldItem.id == newItem.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TreeFilterViewHolder(ItemTreeFilterBinding.inflate(parent.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: TreeFilterViewHolder, position: Int) {
        holder.bind2(items[position], coloring)
    }

    /**
     * Implemented by whatever owns the tree state: onItemClick receives expand or collapse
     * requests, and onItemChecked receives checkbox changes.
     */
    interface TreeFilterListener {

        fun onItemClick(item: TreeFilterItem)

        fun onItemChecked(item: TreeFilterItem, isChecked: Boolean)

    }

    inner class TreeFilterViewHolder(binding: ItemTreeFilterBinding) : BaseViewHolder<TreeFilterItem>(binding.root) {

        private val checkbox = binding.checkbox
        private val descriptionView = binding.descriptionText
        private val titleView = binding.titleText
        private val collapseButton = binding.collapseButton
        /**
         * Kept so that a rebind can detach a listener that has not fired yet before registering
         * one for the new level.
         */
        private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        /**
         * Resolved once when the holder is created and reused for group titles, while leaf title
         * colors are looked up on each bind.
         */
        private val defaultTextColor = context.colorOf(ColorIds.titleText)

        /**
         * The indent waits for the next global layout because applyIndent reads itemView.width,
         * which is only known after the row is measured. The listener removes itself after its
         * first call.
         */
        private fun addLayoutListener(itemLevel: Int): ViewTreeObserver.OnGlobalLayoutListener {
            val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    applyIndent(itemLevel)
                    itemView.viewTreeObserver.removeOnGlobalLayoutListener(this) // remove this listener to avoid multiple calls
                }
            }
            itemView.viewTreeObserver.addOnGlobalLayoutListener(observer)
            return observer
        }

        private fun removeLayoutListener() {
            layoutListener?.let {
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                layoutListener = null
            }
        }

        private fun applyIndent(itemLevel: Int) {
            val maxPadding = itemView.width / 2 // don't use more than half of the width
            // Each level past the first adds 16dp, capped at half the row width. For example,
            // level 3 gets 32dp unless the row is narrower than 64dp, and level 1 gets no indent.
            val padding = minOf(context.dpToPx(16f) * (itemLevel - 1), maxPadding)
            itemView.setPaddingRelative(padding, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        }

        /**
         * Flips the arrow between 0 and 180 degrees over 200 ms at once, before the owner rebuilds
         * the list. bind2 later sets the rotation from expandedState without animation.
         */
        private fun toggleExpanded(item: TreeFilterItem) {
            collapseButton.animate()
                .setDuration(200)
                .rotationX(if (collapseButton.rotationX == 0f) 180f else 0f)
            callbacks.onItemClick(item)
        }

        override fun bind2(item: TreeFilterItem, coloring: AppColoring) {
            super.bind2(item, coloring)
            collapseButton.rotationX = if (item.expandedState == ExpandedState.EXPANDED) 180f else 0f
            removeLayoutListener()
            layoutListener = addLayoutListener(item.level)
            titleView.text = item.name
            checkbox.setCheckByCheckState(item.state)
            checkbox.setOnCheckedChangeListener { isChecked ->
                callbacks.onItemChecked(item, isChecked)
            }
            collapseButton.visibility =
                if (item.expandedState != ExpandedState.NOT_EXPANDABLE) View.VISIBLE else View.GONE
            collapseButton.setOnClickListener { onArrowClick(item) }
            descriptionView.setTextOrGone(item.description)
            arrayOf(titleView, descriptionView).forEach {
                it.setOnClickListener { onTitleClick(item) }
            }

            // Both branches set text appearance, color and letter spacing, so a recycled row never
            // keeps the styling of the other kind of row.
            if (item.expandedState == ExpandedState.NOT_EXPANDABLE) {
                titleView.setTextAppearance(StyleIds.leafTitle)
                titleView.setTextColor(context.colorOf(ColorIds.leafTitleText))
                titleView.letterSpacing = 0f
            } else {
                titleView.setTextAppearance(StyleIds.groupTitle)
                titleView.setTextColor(defaultTextColor)
                titleView.letterSpacing = 0.025f
            }

            // Only leaves whose state is anything other than UNCHECKED are bold. Group titles keep
            // normal weight whatever their check state.
            titleView.setTextStyle(
                if (item.state != CheckState.UNCHECKED &&
                    item.expandedState == ExpandedState.NOT_EXPANDABLE
                ) {
                    Typeface.BOLD
                } else {
                    Typeface.NORMAL
                }
            )
        }

        // leaves toggle their checkbox, groups expand or collapse
        private fun onTitleClick(item: TreeFilterItem) {
            if (item.expandedState == ExpandedState.NOT_EXPANDABLE) {
                checkbox.performToggle()
            } else {
                toggleExpanded(item)
            }
        }

        private fun onArrowClick(item: TreeFilterItem) {
            toggleExpanded(item)
        }
    }

}
