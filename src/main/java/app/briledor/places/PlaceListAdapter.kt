/*
 * Feeds a RecyclerView a flat list of MeetingBase entries that mixes group headers and places.
 * getItemViewType picks a row type from each entry's class, onCreateViewHolder inflates the
 * matching layout for that type, and onBindViewHolder fills it in, so the three must stay in step.
 * Place rows report taps through the listener given to the constructor.
 */
package app.briledor.places

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.recycler.BaseListAdapter

import com.dravono.apps.core.ui.utils.inflater
import com.dravono.apps.feature.briledor.meet.GroupHeader
import com.dravono.apps.feature.briledor.meet.MeetingBase
import com.dravono.apps.feature.briledor.meet.Place
import com.dravono.apps.feature.briledor.meet.PlaceItem

import uibinding.PlaceTitleBinding

import meetbinding.PlaceItemBinding

import stickyheader.TitleViewHolder

class PlaceListAdapter(
    private val onPlaceSelectedListener: (Place) -> Unit
) : BaseListAdapter<MeetingBase, RecyclerView.ViewHolder>() {

    /**
     * The when has no else branch, so each new MeetingBase subtype needs a row type here before
     * this compiles; for example, a PlaceItem at position 3 yields 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is GroupHeader -> VIEW_TYPE_HEADER
            is PlaceItem -> VIEW_TYPE_ITEM
        }
    }

    /**
     * An unmatched view type throws, so a new type constant must be handled both here and in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> PlaceTitleBinding
            .inflate(parent.inflater(), parent, false)
            .run { TitleViewHolder(root, title) }
        VIEW_TYPE_ITEM -> PlaceItemBinding
            .inflate(parent.inflater(), parent, false)
            .run { PlaceViewHolder(this, onPlaceSelectedListener) }
        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }

    /**
     * The casts rely on getItemViewType having chosen the holder for this same entry; of the two
     * row kinds, only place rows receive coloring.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PlaceItem -> (holder as PlaceViewHolder).bind(item.place, coloring)
            is GroupHeader -> (holder as TitleViewHolder).setTitle(item.title)
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
