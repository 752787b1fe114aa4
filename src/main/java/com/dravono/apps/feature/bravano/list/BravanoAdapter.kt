/*
 * Shows exhibitor list rows in a RecyclerView with sticky headers, and passes taps to Callbacks.
 * The rows are loading placeholders, exhibitor cards and headers. setFilterEnabled changes a flag
 * that isEnabled and onCreateViewHolder both read. It picks between the grid and default exhibitor
 * layouts and is passed to the shimmer factory. Changing the flag forces a full rebind through
 * notifyDataSetChanged. View types are 0 for LoadingItem, 1 for ExhibitorContent and Int.MAX_VALUE
 * for Header, and onCreateViewHolder must use the same numbers as getItemViewType.
 */
package com.dravono.apps.feature.bravano.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EnabledCheck
import app.recycler.ShimmerViewHolder
import app.recycler.ShimmerViewHolderFactory
import exhibitor.ExhibitorGridViewHolder
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

internal class BravanoAdapter(
    private val callbacks: Callbacks
) : BaseStickyAdapter<ExhibitorListItem, RecyclerView.ViewHolder>(),
    EnabledCheck,
    ExhibitorGridViewHolder.Callbacks {

    interface Callbacks {
        fun onExhibitorClicked(exhibitor: ExhibitorContent)
        fun onExhibitorIdClicked(exhibitorId: String)
    }

    /**
     * Exhibitor rows match by exhibitor id; other rows match by equality.
     */
    override fun areItemsTheSame(oldItem: ExhibitorListItem, newItem: ExhibitorListItem): Boolean {
        return if (oldItem is ExhibitorContent && newItem is ExhibitorContent) {
            oldItem.exhibitor.id == newItem.exhibitor.id
        } else {
            oldItem == newItem
        }
    }

    /**
     * Exhibitor rows compare by data-class equality on the whole wrapped Exhibitor. Any other pair
     * of rows is left to the base adapter's check.
     */
    override fun areContentsTheSame(oldItem: ExhibitorListItem, newItem: ExhibitorListItem): Boolean {
        return if (oldItem is ExhibitorContent && newItem is ExhibitorContent) {
            oldItem == newItem
        } else {
            super.areContentsTheSame(oldItem, newItem)
        }
    }

    /**
     * Positions that fail isValidPosition are ignored. A bookmark change on an exhibitor row goes
     * to onExhibitorClicked with the whole item, and other rows do nothing.
     */
    override fun onBookmarkChanged(position: Int, isBookmarked: Boolean) {
        if (!isValidPosition(position)) return
        val item = items[position]
        (item as? ExhibitorContent)?.let { callbacks.onExhibitorClicked(it) }
    }

    private var filterEnabled = false

    /**
     * notifyDataSetChanged runs only when the value actually changes, so repeated calls with the
     * same value cost nothing.
     */
    fun setFilterEnabled(value: Boolean) {
        if (filterEnabled != value) {
            filterEnabled = value
            notifyDataSetChanged()
        }
    }

    private val filterableTypes = listOf(
        Header::class.java
    )

    // While filtering, only headers stay enabled.
    override fun isEnabled(position: Int): Boolean {
        return !filterEnabled || items[position]::class.java in filterableTypes
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The when has no else branch, so it covers every subtype of the sealed ExhibitorListItem.
        // A new row type needs its own view type here and a matching case in onCreateViewHolder.
        return when (item) {
            is LoadingItem -> 0
            is ExhibitorContent -> 1
            is Header -> Int.MAX_VALUE
        }
    }

    /**
     * Only the exhibitor id is reported; taps on headers and loading rows are dropped.
     */
    override fun onClick(position: Int) {
        val item = items[position]
        (item as? ExhibitorContent)?.exhibitor?.let {
            callbacks.onExhibitorIdClicked(it.id)
        }
    }

    /**
     * Each cast depends on getItemViewType having given this holder a row of the matching type. A
     * mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExhibitorGridViewHolder -> {
                val item = (items[position] as ExhibitorContent).exhibitor
                holder.bind(item, coloring)
            }

            is HeaderViewHolder -> {
                holder.bind(items[position] as Header, coloring)
            }

            is ShimmerViewHolder -> holder.showShimmer()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The filter flag goes to the factory, which picks the shimmer variant.
            0 -> ShimmerViewHolderFactory.create(filterEnabled, parent)
            1 -> if (filterEnabled) {
                ExhibitorGridViewHolder.createGrid(parent, this)
            } else {
                ExhibitorGridViewHolder.createDefault(parent, this)
            }

            Int.MAX_VALUE -> HeaderViewHolder.create(parent)
            else -> throw IllegalArgumentException("Not supported view type: $viewType")
        }
    }

    private companion object
}
