/*
 * Shows one event as a banner card with its image, title, date range and a badge for virtual
 * events. The click listeners are attached once when the holder is built. After that, bind
 * refreshes the content and colors for whichever event the holder now shows, and a tap on the card
 * or the arrow ends in the same onEventClicked call.
 */
package app.events.list

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.community.EventItem
import app.imageloading.loadUrl
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import databinding.EventItemBinding

class EventBannerViewHolder private constructor(
    private val binding: EventItemBinding,
    callbacks: EventItemCallbacks,
) : BaseViewHolder<EventItem>(binding.root) {
    /**
     * Created once per holder and reused on every bind.
     */
    private val dateFormatter = createDateFormatter()
    override fun bind(
        item: EventItem,
        coloring: AppColoring,
    ) {
        super.bind(item, coloring)
        binding.bannerImage.loadUrl(item.imageUrl, ImagePlaceholder.eventBanner)
        // The separator is hidden only for the first row: position 0 hides it, and position 3
        // shows it.
        binding.separatorView.isVisible = bindingAdapterPosition > 0
        binding.titleText.text = item.title
        binding.dateText.text = dateFormatter.formatRange(item.beginDate, item.endDate)
        // The badge stays visible only for EventType.VIRTUAL, and every other type hides it.
        binding.virtualBadgeText.isGone = item.eventType != EventType.VIRTUAL
        binding.arrowButton.backgroundTintList = coloring.secondaryColor.toColorStateList()
        binding.titleText.setTextColor(coloring.textColor)
    }

    init {
        itemView.setOnClickListener { onCardClicked(callbacks, it) }
        binding.arrowButton.setOnClickListener(this::onArrowClicked)
    }

    private fun onCardClicked(callbacks: EventItemCallbacks, view: View) {
        // Reads the inherited item at click time, so a recycled holder reports the event it was
        // last bound to.
        callbacks.onEventClicked(item)
    }

    private fun onArrowClicked(view: View) {
        // Routes the arrow tap through the card's own listener, so both taps share one path.
        itemView.performClick()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: EventItemCallbacks,
        ): EventBannerViewHolder {
            val binding = EventItemBinding.inflate(parent.layoutInflater, parent, false)
            return EventBannerViewHolder(binding, callbacks)
        }
    }
}
