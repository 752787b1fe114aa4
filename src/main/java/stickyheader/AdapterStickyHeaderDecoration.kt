/*
 * Sticky header decoration for a list backed directly by one BaseStickyAdapter. Its provider asks
 * that adapter which positions are sticky and builds header views through a HeaderViewCache.
 * Global and local positions are equal here, since no other adapter shares the list.
 */
package stickyheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterStickyHeaderDecoration(
    private val stickyAdapter: BaseStickyAdapter<*, RecyclerView.ViewHolder>
) : StickyHeaderDecoration(
    object : StickyHeaderProvider {
        private val headerViewCache = HeaderViewCache<RecyclerView.ViewHolder>()

        override fun getHeaderView(adapterPosition: Int, parent: RecyclerView): View? =
            headerViewCache.getHeaderView(
                stickyAdapter = stickyAdapter,
                globalItemPosition = adapterPosition,
                localAdapterItemPosition = adapterPosition,
                parent = parent
            )

        override fun isHeader(adapterPosition: Int, parent: RecyclerView): Boolean =
            stickyAdapter.isStickyPosition(adapterPosition)
    }
)
