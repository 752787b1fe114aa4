/*
 * Shows a mixed list of CommunityItem subtypes by mapping each subtype to a fixed integer view
 * type and each type to a holder. getItemViewType, onCreateViewHolder and onBindViewHolder must
 * agree on this mapping: DividerItem is 0 with a shimmer placeholder, Community is 1, EmptyItem is
 * 2 with an error-style holder, and LoadingItem is 3 with a learn-more holder. One callbacks
 * object serves both community taps and learn-more taps.
 */
package com.dravono.apps.feature.community.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.community.Community
import app.community.CommunityItem
import app.community.DividerItem
import app.community.EmptyItem
import app.community.LoadingItem
import app.events.list.LearnMoreViewHolder
import app.events.list.LottieErrorViewHolder
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.community.databinding.ItemShimmerBinding

class CommunityListAdapter(
    private val callbacks: AdapterCallbacks,
) : BaseListAdapter<CommunityItem, RecyclerView.ViewHolder>() {

    /**
     * Joins both holder callback interfaces, so the single object given to the adapter can be
     * handed to either holder type.
     */
    interface AdapterCallbacks : CommunityItemViewHolder.ItemCallbacks, LearnMoreViewHolder.LearnMoreCallbacks

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so a new CommunityItem subtype stops it compiling until it
        // gets a number here and matching branches in both methods below.
        return when (items[position]) {
            is DividerItem -> 0
            is Community -> 1
            is EmptyItem -> 2
            is LoadingItem -> 3
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        // Each cast holds only while the numbers in getItemViewType and onCreateViewHolder match;
        // if they drift apart, a ClassCastException is thrown here.
        when (item) {
            is DividerItem -> (holder as ShimmerViewHolder).showShimmer()
            is LoadingItem -> (holder as LearnMoreViewHolder).bind()
            is Community -> (holder as CommunityItemViewHolder).bind(item, coloring)
            is EmptyItem -> (holder as LottieErrorViewHolder).bindJoinEventState()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemShimmerBinding.inflate(parent.layoutInflater, parent, false)
                ShimmerViewHolder(binding.root, binding.shimmer, null)
            }
            1 -> CommunityItemViewHolder.create(parent, callbacks)
            2 -> LottieErrorViewHolder.create(parent)
            3 -> LearnMoreViewHolder.create(parent, callbacks)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    private companion object
}
