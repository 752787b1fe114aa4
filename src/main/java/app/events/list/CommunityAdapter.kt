/*
 * Maps each community row class to a view holder. getItemViewType gives each row class a number,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder casts the holder back
 * by row class and binds it. The three switches must stay in step: an unknown number throws, and a
 * mismatched holder fails its cast at bind time. The single callbacks object goes to every holder
 * that reports clicks.
 */
package app.events.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.community.CommunitySection
import app.community.CommunityRow
import app.community.EmptyRow
import app.community.EmptyRowSpacer
import app.community.EventGroup
import app.community.Summary
import app.recycler.BaseListAdapter
import com.dravono.apps.feature.community.model.EventGroupType

class CommunityAdapter(private val callbacks: CommunityCallbacks) :
    BaseListAdapter<CommunityRow, RecyclerView.ViewHolder>() {

    /**
     * EventGroup rows split by type: SUGGESTED gets 2 (the carousel holder) and any other group
     * type gets 1. A new row class needs a branch here, in onBindViewHolder and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is EventGroup -> if (item.type == EventGroupType.SUGGESTED) 2 else 1
            is Summary -> 5
            is EmptyRow -> 3
            is EmptyRowSpacer -> 4
            is CommunitySection -> 6
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Summary -> (holder as BannerViewHolder).bind(item, coloring)
            is EventGroup -> if (item.type == EventGroupType.SUGGESTED) {
                (holder as SuggestedGroupViewHolder).bind(item, coloring)
            } else {
                (holder as EventGroupViewHolder).bind(item, coloring)
            }
            is EmptyRow -> (holder as LottieErrorViewHolder).bindJoinEventState()
            is EmptyRowSpacer -> (holder as LearnMoreViewHolder).bind()
            is CommunitySection -> (holder as GroupGridViewHolder).bind(item.views, coloring)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> EventGroupViewHolder.Factory.create(parent, callbacks)
            2 -> SuggestedGroupViewHolder.create(parent, callbacks)
            3 -> LottieErrorViewHolder.Factory.create(parent)
            4 -> LearnMoreViewHolder.Factory.create(parent, callbacks)
            5 -> BannerViewHolder.create(parent)
            6 -> GroupGridViewHolder.create(parent, callbacks)
            else -> throw IllegalArgumentException("viewType not supported: $viewType")
        }
    }

    /**
     * Unites every callback interface the holders need, so one object can be passed to each
     * factory.
     */
    interface CommunityCallbacks : EventItemCallbacks, LearnMoreViewHolder.LearnMoreCallbacks,
        GroupTypeCallback, ViewClickCallback

    private companion object
}
