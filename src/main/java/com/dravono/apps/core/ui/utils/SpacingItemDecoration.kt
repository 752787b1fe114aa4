package com.dravono.apps.core.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid's selectable items: half the spacing on each side, so two neighbours are spacing
 * apart; with includeEdge the list's edges get it too. Other rows (headers) get none.
 */
class SpacingItemDecoration(
    @Px private val spacing: Int,
    private val includeEdge: Boolean,
    private val isSelectableAt: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !isSelectableAt(position)) return
        val half = spacing / 2
        outRect.set(half, half, half, half)
        if (!includeEdge) return
        val grid = parent.layoutManager as? GridLayoutManager
        val spans = grid?.spanCount ?: 1
        val lookup = grid?.spanSizeLookup
        val spanIndex = lookup?.getSpanIndex(position, spans) ?: 0
        val spanSize = lookup?.getSpanSize(position) ?: 1
        val row = lookup?.getSpanGroupIndex(position, spans) ?: position
        val lastRow = lookup?.getSpanGroupIndex(state.itemCount - 1, spans) ?: (state.itemCount - 1)
        if (spanIndex == 0) outRect.left = spacing
        if (spanIndex + spanSize == spans) outRect.right = spacing
        if (row == 0) outRect.top = spacing
        if (row == lastRow) outRect.bottom = spacing
    }
}
