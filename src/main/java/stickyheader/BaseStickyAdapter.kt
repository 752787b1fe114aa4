/*
 * Base list adapter that gives StickyItem entries a reserved view type, so headers can be found by
 * position.
 */
package stickyheader

import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter

abstract class BaseStickyAdapter<T : Any, VH : RecyclerView.ViewHolder> : BaseListAdapter<T, VH>() {

    // Sticky items get Int.MAX_VALUE as their view type, everything else 0
    override fun getItemViewType(position: Int): Int =
        if (items[position] is StickyItem) Int.MAX_VALUE else 0

    /**
     * Scans back from itemPosition to the nearest sticky item. It returns -1 if there is none, for
     * example before the first header.
     */
    open fun findStickyPosition(itemPosition: Int): Int {
        for (i in itemPosition downTo 0) {
            if (isStickyPosition(i)) {
                return i
            }
        }
        return -1
    }

    open fun isStickyPosition(itemPosition: Int): Boolean =
        itemPosition in 0 until itemCount && getItemViewType(itemPosition) == Int.MAX_VALUE

    companion object
}
