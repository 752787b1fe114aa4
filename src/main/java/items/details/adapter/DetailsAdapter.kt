/*
 * Maps the sealed row types onto RecyclerView view types, builds a holder for each type and binds
 * rows to holders. getItemViewType and onBindViewHolder switch on the same row classes that
 * onCreateViewHolder switches on by number. Those numbers must stay matched with the constants
 * below. A single DetailsCallbacks object is handed to every holder, and the coloring is passed
 * along on each bind.
 */
package items.details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.customfields2.FileViewHolder
import app.bravano.cards.LinkedBravanoViewHolder
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.inflate
import product.ProductSectionViewHolder
import resources.R

class DetailsAdapter(private val callbacks: DetailsCallbacks) :
    BaseListAdapter<BaseItem, RecyclerView.ViewHolder>() {

    /**
     * The when has no else branch because BaseItem is sealed, so adding a new row class fails to
     * compile here until it is given a view type.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is LoadingItem -> SHIMMER_VIEW_TYPE
            is SummaryItem -> SUMMARY_VIEW_TYPE
            is InfoItem -> INFO_VIEW_TYPE
            is MediaItem -> MEDIA_VIEW_TYPE
            is LinksItem -> LINKS_VIEW_TYPE
            is FileItem -> FILE_VIEW_TYPE
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Each cast relies on onCreateViewHolder having built the holder class that matches this
        // row's view type; LoadingItem carries no data and only starts the shimmer.
        when (val item = items[position]) {
            is LoadingItem -> (holder as ShimmerViewHolder).showShimmer()
            is SummaryItem -> (holder as SummaryViewHolder).bind(item, coloring)
            is InfoItem -> (holder as InfoViewHolder).bind(item, coloring)
            is MediaItem -> (holder as LinkedBravanoViewHolder).bind(
                item.linkedBravano,
                coloring
            )

            is LinksItem -> (holder as ProductSectionViewHolder).bind(item.links, coloring)
            is FileItem -> (holder as FileViewHolder).bind(item.file, coloring)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // The shimmer is plain inflation with no callbacks, unlike the other holders, which
            // use their factories.
            SHIMMER_VIEW_TYPE -> ShimmerViewHolder(
                parent.inflate(R.layout.shimmer)
            )

            SUMMARY_VIEW_TYPE -> SummaryViewHolder.create(parent, callbacks)
            INFO_VIEW_TYPE -> InfoViewHolder.create(parent, callbacks)
            // The product's exhibitors come whole: a header and no "see more".
            MEDIA_VIEW_TYPE -> LinkedBravanoViewHolder.create(
                parent,
                callbacks = callbacks,
                displaySeeMore = false,
                displayHeader = true,
            )

            LINKS_VIEW_TYPE -> ProductSectionViewHolder.create(parent, callbacks, false)
            FILE_VIEW_TYPE -> FileViewHolder.create(parent, callbacks)
            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }

    /**
     * Collects every holder's callback interface into one, so the screen implements a single
     * object that can be passed to each factory.
     */
    interface DetailsCallbacks :
        SummaryViewHolder.SummaryCallbacks,
        InfoViewHolder.InfoCallbacks,
        LinkedBravanoViewHolder.LinkedBravanoCallbacks,
        ProductSectionViewHolder.ViewHolderCallbacks,
        FileViewHolder.FileCallbacks

    /**
     * Shimmer uses -1, so the data view types can start at 0; each value must be unique, or two
     * rows would share holders.
     */
    private companion object DetailsAdapterViewTypes {
        private const val SHIMMER_VIEW_TYPE = -1
        private const val SUMMARY_VIEW_TYPE = 0
        private const val INFO_VIEW_TYPE = 1
        private const val MEDIA_VIEW_TYPE = 2
        private const val LINKS_VIEW_TYPE = 3
        private const val FILE_VIEW_TYPE = 4
    }
}
