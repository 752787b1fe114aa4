/*
 * Renders event rows as banners, shimmer placeholders or sticky headers, reporting item clicks
 * through the given callbacks. getItemViewType maps each item's class to a constant in Types.
 * onCreateViewHolder builds the matching holder for that constant. onBindViewHolder casts the
 * holder back by the item's class and binds it, using the inherited items and coloring. All three
 * mappings must change together, or a bind will fail its cast.
 */
package eventlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.list.EventBannerViewHolder
import app.events.list.EventItemCallbacks
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ShimmerItemBinding
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

internal class EventListAdapter(
    private val callbacks: EventItemCallbacks
) : BaseStickyAdapter<EventListItem, RecyclerView.ViewHolder>() {

    // The semicolon ends the declaration, so the next line's modifier is not read as its name.
    private companion object;

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch because EventListItem is sealed, so adding a subclass stops
        // compilation here until it gets a type.
        return when (items[position]) {
            is EventSectionWrapper -> Types.BANNER_ITEMS
            is ShimmerItem -> Types.SHIMMER
            is Header -> Types.HEADER_ITEMS
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because onCreateViewHolder built the holder from the type that
        // getItemViewType picked for this same item.
        when (val item = items[position]) {
            is EventSectionWrapper -> {
                (holder as EventBannerViewHolder).bind(item.wrapped, coloring)
            }

            is ShimmerItem -> {
                (holder as ShimmerViewHolder).showShimmer()
            }

            is Header -> {
                (holder as HeaderViewHolder).bind(item, coloring)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any constant missing from this when reaches the else branch and throws.
        return when (viewType) {
            Types.BANNER_ITEMS -> {
                EventBannerViewHolder.create(parent, callbacks)
            }

            Types.HEADER_ITEMS -> {
                HeaderViewHolder.create(parent)
            }

            Types.SHIMMER -> {
                val binding = ShimmerItemBinding.inflate(parent.layoutInflater, parent, false)
                ShimmerViewHolder(binding.root, binding.shimmer, null)
            }

            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    /**
     * The three values must stay distinct, since RecyclerView pools holders by these numbers.
     */
    private class Types {
        companion object {
            const val HEADER_ITEMS = Int.MAX_VALUE
            const val BANNER_ITEMS = 0
            const val SHIMMER = -1
        }
    }
}
