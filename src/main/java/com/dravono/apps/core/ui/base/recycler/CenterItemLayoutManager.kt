package com.dravono.apps.core.ui.base.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal carousel whose items are narrower than the row, so the next one peeks in: each item
 * is [offset] px wide in a row of [itemWidth] px, and the first starts [leftPadding] px in.
 */
class CenterItemLayoutManager(
    context: Context,
    private val itemWidth: Int,
    private val offset: Int,
    private val leftPadding: Int,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Every child takes the item width, whatever its layout asks for.
        lp?.width = offset.coerceIn(0, itemWidth)
        return super.checkLayoutParams(lp)
    }

    override fun getPaddingLeft(): Int = leftPadding

    companion object {
        /** Items take [widthRatio] of the screen's width, centred unless [leftPadding] is given, so the neighbours peek in. */
        fun create(context: Context, widthRatio: Float, leftPadding: Int? = null): CenterItemLayoutManager {
            val screenWidth = context.resources.displayMetrics.widthPixels
            val itemWidth = (screenWidth * widthRatio).toInt()
            return CenterItemLayoutManager(context, screenWidth, itemWidth, leftPadding ?: (screenWidth - itemWidth) / 2)
        }
    }
}
