/*
 * Shows a meeting card whose time slots sit in a three-column grid inside the card. The holder
 * creates its own SlotsAdapter and GridLayoutManager once and attaches them to the inner
 * RecyclerView in init. Each bind then sets the title, the rows and the colors. Slot taps and the
 * see-more button go to SlotCardCallbacks. The adapter's isSlotAt check decides both span sizes
 * and which rows get spacing.
 */
package app.briledor.slots

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.recycler.BaseViewHolder
import app.recycler.ColoringSource
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.SpacingItemDecoration
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.MeetingCard
import slotbindings.SlotsBinding

class TimeSlotsViewHolder(
    private val binding: SlotsBinding,
    private val appColoringProvider: ColoringSource,
    private val cardCallbacks: SlotCardCallbacks,
) : BaseViewHolder<MeetingCard>(binding.root) {

    interface SlotCardCallbacks {
        fun onSlotSelected(slotId: String)
        fun onSeeMore()
    }

    private val adapter = SlotsAdapter(appColoringProvider, cardCallbacks::onSlotSelected)
    private val layoutManager = GridLayoutManager(context, SPAN_COUNT)

    init {
        // The cast needs the inner list's item animator to be a SimpleItemAnimator; change
        // animations are switched off on it.
        with (binding.slotsRecycler) {
            adapter = this@TimeSlotsViewHolder.adapter
            layoutManager = this@TimeSlotsViewHolder.layoutManager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(
                SpacingItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.my_visits_slot_spacing),
                    false,
                    isSelectableAt = { this@TimeSlotsViewHolder.adapter.isSlotAt(it) }
                )
            )
        }

        // Slots take a single column, every other row spans the whole grid.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With SPAN_COUNT 3, a header takes all 3 spans and fills its line alone, while up
                // to three slots share a line.
                return if (adapter.isSlotAt(position)) 1 else layoutManager.spanCount
            }
        }
    }

    override fun bind(item: MeetingCard, coloring: AppColoring) = with(binding) {
        super.bind(item, coloring)

        titleText.text = context.getString(R.string.my_visits_slots_title, item.name)

        // Reuses the one adapter across binds, so binding another card replaces its rows.
        adapter.setItems(item.items)

        headerText.setTextColor(appColoringProvider.coloring.secondaryColor)

        with(seeMoreButton) {
            setPressedTextColor(appColoringProvider.coloring.secondaryColor)

            // Set on every bind, so a recycled holder hides the button when the new card has no
            // more slots.
            isVisible = item.seeMoreSlots
            setOnClickListener {
                cardCallbacks.onSeeMore()
            }
        }
    }

    private companion object {
        private const val SPAN_COUNT = 3
    }
}
