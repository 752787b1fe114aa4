/*
 * Displays event detail sections in a RecyclerView, with one holder type for each section subtype.
 * getItemViewType maps each section class to an int constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts back to it, so all three mappings must stay in step.
 * The layout mode is forwarded to media holders, and changing it rebinds the whole list. Media
 * holders have their player stopped both when they are attached to the window and when they are
 * detached from it.
 */
package com.dravono.apps.feature.community.event.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.community.event.details.twitter.TwitterTweetSectionViewHolder
import callbacks.EventDetailsCallbacks
import databinding.ItemShimmerBinding
import eventcards.EventMediaViewHolder
import eventcards.LinksSectionViewHolder
import eventcards.SectionViewHolder
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import app.tweets.state.DetailsSection
import app.tweets.state.EventInfoSection
import app.tweets.state.LinksSection
import app.tweets.state.LoadingSection
import app.tweets.state.MediaSection
import app.tweets.state.TweetsLoadState

class SectionListAdapter(private val callback: EventDetailsCallbacks) :
    BaseListAdapter<DetailsSection, RecyclerView.ViewHolder>() {

    /**
     * Setting the current mode again is ignored. A different mode triggers notifyDataSetChanged,
     * so every bound media holder gets the new layout type.
     */
    var layoutMode: ViewMode = ViewMode.LIST
        set(value) {
            if (value == field) return
            field = value
            notifyDataSetChanged()
        }

    /**
     * This when has no else branch, so a new section type needs a branch here, in onBindViewHolder
     * and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LoadingSection -> LOADING
        is TweetsLoadState -> TWITTER
        is MediaSection -> MEDIA
        is EventInfoSection -> INFO
        is LinksSection -> LINKS
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val section = items[position]
        when (section) {
            is LoadingSection -> {
                val loadingViewHolder = viewHolder as ShimmerViewHolder
                loadingViewHolder.showShimmer()
            }

            is TweetsLoadState -> {
                val twitterViewHolder = viewHolder as TwitterTweetSectionViewHolder
                twitterViewHolder.bind(section, coloring)
            }

            is MediaSection -> {
                val mediaViewHolder = viewHolder as EventMediaViewHolder
                mediaViewHolder.bind(section, coloring)
                // The mode is applied on every bind, so a recycled media holder picks up the
                // current mode.
                mediaViewHolder.setLayoutType(layoutMode)
            }

            is EventInfoSection -> {
                val sectionViewHolder = viewHolder as SectionViewHolder
                sectionViewHolder.bind(section, coloring)
            }

            is LinksSection -> {
                val sectionViewHolder = viewHolder as LinksSectionViewHolder
                sectionViewHolder.bind(section, coloring)
            }
        }
    }

    /**
     * View types come only from getItemViewType, so the else branch is reached only if the two
     * mappings disagree.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        LOADING -> {
            val binding = ItemShimmerBinding.inflate(parent.layoutInflater, parent, false)
            ShimmerViewHolder(binding.root, binding.shimmer, null)
        }

        MEDIA -> EventMediaViewHolder.create(parent, callback)
        LINKS -> LinksSectionViewHolder.create(parent, callback)
        INFO -> SectionViewHolder.create(parent, callback)
        TWITTER -> TwitterTweetSectionViewHolder.create(parent, callback)
        else -> throw IllegalArgumentException("viewType not supported: $viewType")
    }

    /**
     * Sections of the same class count as the same item, so a new instance of a type replaces the
     * old one in place instead of being removed and inserted.
     */
    override fun areItemsTheSame(oldItem: DetailsSection, newItem: DetailsSection): Boolean {
        return oldItem.javaClass === newItem.javaClass
    }

    private companion object {
        /**
         * The values only need to be distinct and to match between getItemViewType and
         * onCreateViewHolder.
         */
        private const val LOADING = -1
        private const val MEDIA = 0
        private const val LINKS = 1
        private const val INFO = 2
        private const val TWITTER = 3
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The MEDIA check makes the cast safe, since onCreateViewHolder builds an
        // EventMediaViewHolder only for MEDIA.
        if(holder.itemViewType == MEDIA){
            (holder as EventMediaViewHolder).stopPlayer()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops playback when a media holder leaves the window.
        if(holder.itemViewType == MEDIA){
            (holder as EventMediaViewHolder).stopPlayer()
        }
    }
}
