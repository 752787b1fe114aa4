package com.dravono.apps.core.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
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
        if (includeEdge) outRect.bottom = spacing
    }
}
