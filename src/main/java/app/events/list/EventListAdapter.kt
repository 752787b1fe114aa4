/*
 * Turns a flat list of EventItem values into rows and picks a layout from each item's event group
 * type. onCreateViewHolder inflates that layout and copies its widgets into an EventItemViews, so
 * all four types share EventItemViewHolder. The coloring held by the base adapter is passed to
 * every bind.
 */
package app.events.list

import android.view.ViewGroup
import app.community.EventItem
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import com.dravono.apps.core.ui.utils.inflater
import com.dravono.apps.feature.community.model.EventGroupType
import databinding.EventBannerBinding
import databinding.GeneralEventBinding
import databinding.SuggestedEventBinding

class EventListAdapter(
    private val callbacks: EventItemCallbacks
) : BaseListAdapter<EventItem, BaseViewHolder<EventItem>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<EventItem>, position: Int) {
        holder.bind(items[position], coloring)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it must name every EventGroupType value. For example, a PAST
        // item maps to 2 and then gets the banner layout.
        return when (items[position].eventGroupType) {
            EventGroupType.UPCOMING -> VIEW_TYPE_UPCOMING
            EventGroupType.ONGOING -> VIEW_TYPE_ONGOING
            EventGroupType.PAST -> VIEW_TYPE_PAST
            EventGroupType.SUGGESTED -> VIEW_TYPE_SUGGESTED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EventItem> {
        val views = when (viewType) {
            // Upcoming and past events share the banner layout, while ongoing ones use the general
            // layout, which nests the same widgets under eventItem.
            VIEW_TYPE_UPCOMING, VIEW_TYPE_PAST -> {
                val binding = EventBannerBinding.inflate(parent.inflater, parent, false)
                GeneralEventItemViews(
                    bannerImage = binding.bannerImage,
                    titleText = binding.titleText,
                    dateText = binding.dateText,
                    virtualBadgeText = binding.virtualBadgeText,
                    root = binding.root
                )
            }
            VIEW_TYPE_ONGOING -> {
                val binding = GeneralEventBinding.inflate(parent.inflater, parent, false)
                GeneralEventItemViews(
                    bannerImage = binding.eventItem.bannerImage,
                    titleText = binding.eventItem.titleText,
                    dateText = binding.eventItem.dateText,
                    virtualBadgeText = binding.eventItem.virtualBadgeText,
                    root = binding.root
                )
            }
            VIEW_TYPE_SUGGESTED -> {
                val binding = SuggestedEventBinding.inflate(parent.inflater, parent, false)

                // The nested general views take the outer binding root, the same view passed as
                // root here, so both describe one row.
                SuggestedEventItemViews(
                    eventItemViews = GeneralEventItemViews(
                        bannerImage = binding.eventItem.bannerImage,
                        titleText = binding.eventItem.titleText,
                        dateText = binding.eventItem.dateText,
                        virtualBadgeText = binding.eventItem.virtualBadgeText,
                        root = binding.root
                    ),
                    arrowButton = binding.eventItem.arrowButton,
                    topBarView = binding.topBar,
                    root = binding.root
                )
            }
            else -> throw IllegalArgumentException("Not supported viewType: $viewType")
        }
        return EventItemViewHolder.create(views = views, callbacks = callbacks)
    }

    companion object {
        /**
         * The ids only need to differ from each other, and they stay inside this adapter.
         */
        private const val VIEW_TYPE_ONGOING = 0
        private const val VIEW_TYPE_UPCOMING = 1
        private const val VIEW_TYPE_PAST = 2
        private const val VIEW_TYPE_SUGGESTED = 3
    }
}
