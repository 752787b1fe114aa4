/*
 * Builds the two list delegates for a slot list, one for header rows and one for tappable
 * time-slot rows. Each builder pairs a view-binding inflater, a type check for its own
 * SlotsListItem subclass and a setup block that registers a bind callback. The slot builder also
 * captures the coloring source and the selection callback, so each row can tint its ripple and
 * report taps.
 */
package app.briledor.slots

import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.recycler.ColoringSource
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.dravono.apps.core.ui.utils.rippleColor
import com.dravono.apps.feature.briledor.meet.SlotsListItem
import commonbindings.HeaderItemBinding
import slotbindings.SlotItemBinding

fun createSlotDelegate(
    appColoringProvider: ColoringSource,
    onSlotSelectedListener: (String) -> Unit,
): AdapterDelegate<List<SlotsListItem>> = buildSlotDelegate(
    appColoringProvider,
    onSlotSelectedListener,
)

fun createHeaderDelegate(): AdapterDelegate<List<SlotsListItem>> = buildHeaderDelegate()

private fun buildHeaderDelegate(): AdapterDelegate<List<SlotsListItem>> {
    val inflate: (LayoutInflater, ViewGroup) -> HeaderItemBinding = ::inflateHeader
    // Runs once per created view holder; bindHeader only registers the bind block, which then runs
    // on every bind.
    val bind: AdapterDelegateViewBindingViewHolder<SlotsListItem.HeaderItem, HeaderItemBinding>.() -> Unit = { bindHeader() }
    val isForViewType: (SlotsListItem, List<SlotsListItem>, Int) -> Boolean =
        { item, _, _ ->
            item is SlotsListItem.HeaderItem
        }

    return adapterDelegateViewBinding<SlotsListItem.HeaderItem, SlotsListItem, HeaderItemBinding>(
        viewBinding = inflate,
        on = isForViewType,
        block = bind,
    )
}

private fun buildSlotDelegate(
    appColoringProvider: ColoringSource,
    onSlotSelected: (String) -> Unit,
): AdapterDelegate<List<SlotsListItem>> {
    val inflate: (LayoutInflater, ViewGroup) -> SlotItemBinding = ::inflateSlot
    val bind: AdapterDelegateViewBindingViewHolder<SlotsListItem.SlotItem, SlotItemBinding>.() -> Unit = {
        bindSlot(
            appColoringProvider,
            onSlotSelected
        )
    }
    // Accepts only SlotItem rows, just as the header delegate accepts only HeaderItem rows.
    val isForViewType: (SlotsListItem, List<SlotsListItem>, Int) -> Boolean =
        { item, _, _ ->
            item is SlotsListItem.SlotItem
        }

    return adapterDelegateViewBinding<SlotsListItem.SlotItem, SlotsListItem, SlotItemBinding>(
        viewBinding = inflate,
        on = isForViewType,
        block = bind,
    )
}

private fun AdapterDelegateViewBindingViewHolder<SlotsListItem.HeaderItem, HeaderItemBinding>.bindHeader() {
    bind {
        // Uppercases only the first character, so "morning" becomes "Morning"; an empty title
        // stays empty.
        binding.titleText.text = item.title.replaceFirstChar { it.uppercase() }
    }
}

/**
 * The row's root background must be a RippleDrawable or the cast throws; the ripple takes the
 * current secondary color on each bind.
 */
private fun AdapterDelegateViewBindingViewHolder<SlotsListItem.SlotItem, SlotItemBinding>.bindSlot(
    appColoringProvider: ColoringSource,
    onSlotSelected: (String) -> Unit
) = bind {
    // Shadows the holder's item with its model, so the texts and the click id below come from the
    // model.
    val item = item.model
    with(binding) {
        timeText.text = item.time
        durationText.text = item.duration
        (root.background as RippleDrawable)
            .setColor(rippleColor(appColoringProvider.coloring.secondaryColor))
        // Set again on each bind, so a recycled row reports the id of the slot it now shows.
        root.setOnClickListener {
            onSlotSelected(item.id)
        }
    }
}

/**
 * attachToRoot is false because RecyclerView adds the view itself; the parent only supplies layout
 * params.
 */
private fun inflateSlot(
    inflater: LayoutInflater,
    parent: ViewGroup,
) = SlotItemBinding.inflate(
    inflater,
    parent,
    false,
)

private fun inflateHeader(
    inflater: LayoutInflater,
    parent: ViewGroup,
) = HeaderItemBinding.inflate(
    inflater,
    parent,
    false,
)
