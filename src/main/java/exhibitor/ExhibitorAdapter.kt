/*
 * Shows exhibitors, sticky headers and loading rows in a RecyclerView, with a grid layout when
 * isBorderlessGrid is set. Each row type maps to a view-type constant, which onCreateViewHolder
 * turns into a holder and onBindViewHolder fills by casting the item at that position. Taps and
 * bookmark changes come back from the exhibitor holders by position, are resolved to Exhibitor
 * items here and are passed on to the owner's Callbacks.
 */
package exhibitor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EnabledCheck
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemListShimmerBinding
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

class ExhibitorAdapter(
    private val callbacks: Callbacks,
    private val isBorderlessGrid: Boolean = false,
) : BaseStickyAdapter<ListItem, RecyclerView.ViewHolder>(),
    EnabledCheck,
    ExhibitorGridViewHolder.Callbacks {
    private val headerClasses = listOf(HeaderItem::class.java)

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            // Exhibitors are the same row when their ids match, so a changed bookmark updates the
            // row rather than replacing it.
            oldItem is Exhibitor && newItem is Exhibitor -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            // Full data-class equality, so any field change, including the bookmark inside
            // context, counts as new content.
            oldItem is Exhibitor && newItem is Exhibitor -> oldItem == newItem
            else -> super.areContentsTheSame(oldItem, newItem)
        }
    }

    override fun onBookmarkChanged(position: Int, isBookmarked: Boolean) {
        // Positions rejected by isValidPosition, and rows that are not exhibitors, produce no
        // callback.
        if (!isValidPosition(position)) {
            return
        }

        val exhibitor = (items[position] as? Exhibitor)
        exhibitor?.let {
            callbacks.onBookmarkToggled(exhibitor, isBookmarked)
        }
    }

    // In a borderless grid only header rows are enabled.
    override fun isEnabled(position: Int): Boolean {
        return !isBorderlessGrid || items[position]::class.java in headerClasses
    }

    override fun getItemViewType(position: Int): Int {
        // ListItem is sealed, so this when needs no else branch.
        return when (items[position]) {
            is LoadingItem -> TYPE_LOADING
            is Exhibitor -> TYPE_NORMAL
            is HeaderItem -> TYPE_HEADER
        }
    }

    override fun onClick(position: Int) {
        // The index passed on counts only exhibitors and is found by equality: for items [Header,
        // A, Header, B], a tap at position 3 gives index 1 into [A, B].
        val allBravano = items.filterIsInstance<Exhibitor>()
        val exhibitor = items[position] as? Exhibitor ?: return
        val exhibitorIndex = allBravano.indexOf(exhibitor).takeIf { it >= 0 } ?: return
        callbacks.onExhibitorClick(
            exhibitor = exhibitor,
            allBravano = allBravano,
            index = exhibitorIndex,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType created each holder type for that item type.
        when (holder) {
            is ShimmerViewHolder -> holder.showShimmer()
            is ExhibitorGridViewHolder -> holder.bind(items[position] as Exhibitor, coloring)
            is HeaderViewHolder -> holder.bind(items[position] as HeaderItem, coloring)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_LOADING -> {
                val binding = ItemListShimmerBinding.inflate(
                    ViewUtils.layoutInflater(parent), parent, false
                )
                ShimmerViewHolder(
                    binding.root,
                    binding.shimmer,
                    binding.separatorLayout.separator,
                )
            }
            // The grid holder always hides the item type; the default layout keeps it.
            TYPE_NORMAL ->
                if (isBorderlessGrid) ExhibitorGridViewHolder.createGrid(parent, this)
                else ExhibitorGridViewHolder.createDefault(parent, this)
            TYPE_HEADER -> HeaderViewHolder.create(parent)
            else -> {
                throw IllegalArgumentException("Not supported view type: $type")
            }
        }
    }

    interface Callbacks {
        fun onExhibitorClick(
            exhibitor: Exhibitor,
            allBravano: List<Exhibitor>,
            index: Int,
        )
        fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean)
    }

    private companion object {
        const val TYPE_LOADING = 0
        const val TYPE_NORMAL = 1
        const val TYPE_HEADER = Int.MAX_VALUE
    }
}
