/*
 * Shows one filter group as a row that can be collapsed, with its values in an inner RecyclerView.
 * Bind sets the title, divider and spacing, restores the expansion state held by the parent
 * adapter without animation, and makes the title, summary and button toggle it. A toggle runs
 * applyExpansion with animation: the button flips, the visibility changes are animated, and the
 * new state is written to the adapter only when the transition ends. When a group is collapsed and
 * has selected values, their labels replace the spacer as a comma-separated summary.
 */
package app.filter.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import databinding.ItemFilterGroupBinding
import filters.FilterItem

open class FilterViewHolder<F : FilterItem>(
    binding: ItemFilterGroupBinding,
    private val parentAdapter: FilterAdapter
) : BaseViewHolder<F>(binding.root) {

    /**
     * Left public so that subclasses can give the inner list its layout manager and adapter.
     */
    val filterRecyclerView: RecyclerView = binding.filterRecyclerView
    private val titleView: TextView = binding.title
    /**
     * The divider is shown above every group except the one at position 0.
     */
    private val contentView: View = binding.divider.root
    private val collapseButton: ImageButton = binding.collapseButton
    private val selectedFiltersText: TextView = binding.selectedFiltersText
    private val spaceView: Space = binding.space
    private val titlelessSpaceView: Space = binding.titlelessSpace

    private fun toggleFilter(filter: FilterItem) {
        // The current state is read from the adapter, not from the views, so the toggle flips the
        // state the adapter would rebind.
        applyExpansion(filter, !isExpanded(filter.id), true)
    }

    private fun isExpanded(filterId: String): Boolean {
        return parentAdapter.isFilterExpanded(filterId)
    }

    private fun onFilterClicked(filter: FilterItem, view: View) {
        toggleFilter(filter)
    }

    private fun applyExpansion(
        filter: FilterItem,
        isExpanded: Boolean,
        animate: Boolean
    ) {
        // The button turns on its X axis, to 180 degrees when expanded and back to 0 when
        // collapsed.
        val targetRotation = if (isExpanded) 180f else 0f

        if (animate) {
            val transition = AutoTransition().apply {
                duration = 200L
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        // Because the state is stored here, other rows are collapsed only after
                        // this row's animation has finished.
                        parentAdapter.setFilterExpanded(filter.id, isExpanded)
                    }
                })
            }

            collapseButton.animate().rotationX(targetRotation)
            // Records the parent's current layout so the visibility changes below animate;
            // itemView must already sit inside a ViewGroup parent.
            TransitionManager.beginDelayedTransition(
                itemView.parent as ViewGroup,
                transition
            )
        } else {
            collapseButton.rotationX = targetRotation
            // Without animation the state is stored at once, which can collapse and refresh the
            // other rows straight away.
            parentAdapter.setFilterExpanded(filter.id, isExpanded)
        }

        val filterNames = filter.selectedValues.map { f -> f.label }
        // The summary appears only when the group is collapsed and has a selection. For example, a
        // collapsed group with A and B selected shows "A, B" instead of the spacer.
        val hasFilterValues = !isExpanded && filterNames.isNotEmpty()

        itemView.isActivated = isExpanded

        filterRecyclerView.visibility =
            if (isExpanded) View.VISIBLE else View.GONE

        spaceView.visibility =
            if (hasFilterValues) View.GONE else View.VISIBLE

        selectedFiltersText.visibility =
            if (hasFilterValues) View.VISIBLE else View.GONE

        selectedFiltersText.text = filterNames.joinToString()
    }

    override fun bind(
        item: F,
        coloring: AppColoring
    ) {
        super.bind(item, coloring)

        // The first row has no divider because nothing sits above it.
        contentView.isVisible = adapterPosition > 0
        titleView.text = item.title
        titleView.isVisible = item.hasTitle
        titlelessSpaceView.isVisible = !item.hasTitle
        collapseButton.isVisible = item.hasTitle

        // Restore the stored expansion state without animation
        if (item.hasTitle) {
            applyExpansion(item, isExpanded(item.id), false)
        }

        // Clicking the title, the selection summary or the button toggles expansion
        listOf(
            titleView,
            selectedFiltersText,
            collapseButton
        ).forEach { view ->
            view.setOnClickListener { onFilterClicked(item, it) }
        }
    }
}
