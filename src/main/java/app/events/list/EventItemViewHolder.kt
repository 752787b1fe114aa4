/*
 * Binds one event into a row whose views arrive prebuilt as an EventItemViews, so one holder
 * serves every layout the list adapter inflates. The when over the sealed view set picks plain or
 * suggested handling. The suggested branch fills the same general views and then paints its arrow
 * and top bar. The click listener is replaced on each bind, so it carries the event bound last.
 */
package app.events.list

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.community.EventItem
import app.imageloading.loadImage
import app.navigation2.ColorResources
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.toColorStateList

class EventItemViewHolder(
    private val views: EventItemViews,
    private val callbacks: EventItemCallbacks
) : BaseViewHolder<EventItem>(views.root) {

    private val dateFormatter = createDateFormatter()

    override fun bind(item: EventItem, coloring: AppColoring) {
        super.bind(item, coloring)

        itemView.setOnClickListener { onItemClicked(item, it) }

        when (views) {
            is GeneralEventItemViews -> bindGeneralViews(views, coloring.textColor, item)
            is SuggestedEventItemViews -> {
                bindGeneralViews(views.eventItemViews, coloring.textColor, item)
                // Arrow and top bar take a fixed color resource rather than coloring; only the
                // title follows coloring.textColor.
                views.arrowButton.backgroundTintList =
                    ContextCompat.getColor(context, ColorResources.suggestedEventColor).toColorStateList()
                views.topBarView.setBackgroundColor(ContextCompat.getColor(context, ColorResources.suggestedEventColor))
            }
        }
    }

    private fun onItemClicked(item: EventItem, view: View) {
        callbacks.onEventClicked(item)
    }


    private fun bindGeneralViews(views: GeneralEventItemViews, textColor: Int, item: EventItem) {
        views.bannerImage.loadImage(item.imageUrl, ImagePlaceholder.eventBanner)
        views.titleText.text = item.title
        views.dateText.text = dateFormatter.formatRange(item.beginDate, item.endDate)
        // Shown only for VIRTUAL events, the same rule the banner holder applies through isGone.
        views.virtualBadgeText.isVisible = item.eventType == EventType.VIRTUAL
        views.titleText.setTextColor(textColor)
    }

    companion object {
        fun create(
            views: EventItemViews,
            callbacks: EventItemCallbacks
        ): EventItemViewHolder {
            return EventItemViewHolder(views, callbacks)
        }
    }
}
