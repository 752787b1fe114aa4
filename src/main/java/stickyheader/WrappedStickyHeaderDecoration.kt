/*
 * Sticky header decoration for a list built from a ConcatAdapter. Each global position is mapped
 * to its wrapped adapter and local position, and only wrapped BaseStickyAdapters give headers. The
 * global position is passed along so that the cache keys headers by their place in the whole list.
 */
package stickyheader

import android.view.View
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

class WrappedStickyHeaderDecoration(
    private val adapter: ConcatAdapter
) : StickyHeaderDecoration(
    object : StickyHeaderProvider {
        private val headerViewCache = HeaderViewCache<RecyclerView.ViewHolder>()

        override fun getHeaderView(adapterPosition: Int, parent: RecyclerView): View? {
            val (wrappedAdapter, wrappedPosition) = adapter.getWrappedAdapterAndPosition(adapterPosition)
            // Positions that belong to other adapter types produce no header and are never treated
            // as headers.
            if (wrappedAdapter !is BaseStickyAdapter<*, *>) return null
            wrappedAdapter as BaseStickyAdapter<*, RecyclerView.ViewHolder>

            return headerViewCache.getHeaderView(
                stickyAdapter = wrappedAdapter,
                globalItemPosition = adapterPosition,
                localAdapterItemPosition = wrappedPosition,
                parent = parent
            )
        }

        override fun isHeader(adapterPosition: Int, parent: RecyclerView): Boolean {
            val (wrappedAdapter, wrappedPosition) = adapter.getWrappedAdapterAndPosition(adapterPosition)
            return wrappedAdapter is BaseStickyAdapter<*, *> && wrappedAdapter.isStickyPosition(wrappedPosition)
        }
    }
)
