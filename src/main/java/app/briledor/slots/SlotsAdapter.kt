/*
 * Adapter for a list of slot and header rows. It registers one delegate per row kind under fixed
 * view-type numbers. It also lets callers ask whether a position holds a slot.
 */
package app.briledor.slots

import adapters.BaseDelegateAdapter
import app.recycler.ItemDiffCallback
import app.recycler.ColoringSource
import com.dravono.apps.feature.briledor.meet.SlotsListItem

class SlotsAdapter(
    appColoringProvider: ColoringSource,
    onSlotSelectedListener: (String) -> Unit,
) : BaseDelegateAdapter<SlotsListItem>(
    diffCallback = ItemDiffCallback<SlotsListItem>(),
    appColoringProvider = appColoringProvider) {

    init {
        // The numbers are the view types the delegates are stored under, so isSlotAt compares
        // against TYPE_SLOT.
        delegates.addDelegate(
            TYPE_SLOT,
            createSlotDelegate(
                appColoringProvider,
                onSlotSelectedListener
            )
        )
        delegates.addDelegate(
            TYPE_HEADER,
            createHeaderDelegate()
        )
    }

    /**
     * Returns false for header positions, because their view type is TYPE_HEADER.
     */
    fun isSlotAt(position: Int): Boolean {
        return getItemViewType(position) == TYPE_SLOT
    }

    private companion object {
        const val TYPE_SLOT = 0
        const val TYPE_HEADER = 1
    }
}
