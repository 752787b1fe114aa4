/*
 * Supplies header views for sticky headers and reuses one view holder per header position.
 * getHeaderView finds the nearest sticky item at or above a position and gets or creates its
 * holder through getOrCreateViewHolder. It rebinds the holder on each call, so the view shows
 * current data. Holders are held weakly, and a collected holder is simply recreated.
 */
package stickyheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

typealias ViewHolderReference<T> = WeakReference<T>

class HeaderViewCache<VH : RecyclerView.ViewHolder> {
    private val holdersByPosition: HashMap<Int, ViewHolderReference<VH>> = HashMap()

    private fun getOrCreateViewHolder(
        stickyAdapter: BaseStickyAdapter<*, VH>,
        globalHeaderPosition: Int,
        localAdapterHeaderPosition: Int,
        parent: RecyclerView
    ): VH {
        // Keys are global positions, so headers from different wrapped adapters at the same local
        // index get separate holders.
        val viewHolder = holdersByPosition[globalHeaderPosition]?.get()
        return if (viewHolder == null) {
            val newViewHolder = stickyAdapter.createViewHolder(
                parent,
                stickyAdapter.getItemViewType(localAdapterHeaderPosition)
            )
            holdersByPosition[globalHeaderPosition] = ViewHolderReference(newViewHolder)
            newViewHolder
        } else {
            viewHolder
        }
    }

    fun getHeaderView(
        stickyAdapter: BaseStickyAdapter<*, VH>,
        globalItemPosition: Int,
        localAdapterItemPosition: Int,
        parent: RecyclerView
    ): View? {
        val headerPosition = stickyAdapter.findStickyPosition(localAdapterItemPosition)
        if (headerPosition < 0) {
            return null
        }

        val item = stickyAdapter.items[headerPosition]
        // An item whose isSticky is false gives no header, even though its view type marks it as
        // sticky.
        if (item !is StickyItem || !item.isSticky) return null

        // Header position shifted from the wrapped adapter into the global list
        val headerHolder = getOrCreateViewHolder(
            stickyAdapter = stickyAdapter,
            globalHeaderPosition = globalItemPosition - localAdapterItemPosition + headerPosition,
            localAdapterHeaderPosition = headerPosition,
            parent = parent
        )

        stickyAdapter.onBindViewHolder(headerHolder, headerPosition)
        return headerHolder.itemView
    }
}
