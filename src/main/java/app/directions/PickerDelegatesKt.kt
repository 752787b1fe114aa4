/*
 * Defines the two row types of the picker list with the AdapterDelegates view-binding DSL.
 * Location rows show a name and an address and report the location id when tapped, while the
 * my-location row only reports a tap. The public functions wrap private builders, and each builder
 * pairs an inflater with a setup block that runs once per created view holder.
 */
package app.directions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.dravono.apps.maps.databinding.ItemLocationBinding
import com.dravono.apps.maps.databinding.ItemMyLocationBinding

fun locationDelegate(onLocationSelected: (itemId: String) -> Unit) = createLocationDelegate(onLocationSelected)

fun myLocationDelegate(onMyLocationSelected: (Unit) -> Unit) = createMyLocationDelegate(onMyLocationSelected)

/**
 * The type parameters make this delegate handle only the PickerItem.Location elements of a
 * PickerItem list.
 */
private fun createLocationDelegate(onLocationSelected: (itemId: String) -> Unit) =
    adapterDelegateViewBinding<PickerItem.Location, PickerItem, ItemLocationBinding>(
        ::inflateLocationItem,
    ) { bindLocationItem(onLocationSelected) }

/**
 * The binding is not attached here because RecyclerView attaches row views itself.
 */
private fun inflateLocationItem(layoutInflater: LayoutInflater, root: ViewGroup): ItemLocationBinding =
    ItemLocationBinding.inflate(layoutInflater, root, false)

/**
 * The bind block reruns on every bind. The click listener is set once but reads item at click
 * time, so it reports the id of the row currently shown.
 */
private fun AdapterDelegateViewBindingViewHolder<PickerItem.Location, ItemLocationBinding>.bindLocationItem(onLocationSelected: (itemId: String) -> Unit) {
    bind {
        binding.title.text = item.location.name
        binding.subtitle.text = item.location.address
    }

    itemView.setOnClickListener {
        onLocationSelected(item.location.id)
    }
}

private fun createMyLocationDelegate(onMyLocationSelected: (Unit) -> Unit) =
    adapterDelegateViewBinding<PickerItem.MyLocation, PickerItem, ItemMyLocationBinding>(
        ::inflateMyLocationItem,
    ) { onMyLocationItemClicked(onMyLocationSelected) }

private fun inflateMyLocationItem(layoutInflater: LayoutInflater, root: ViewGroup): ItemMyLocationBinding =
    ItemMyLocationBinding.inflate(layoutInflater, root, false)

/**
 * There is no bind block because the row shows nothing item-specific, so the callback receives
 * only Unit.
 */
private fun AdapterDelegateViewBindingViewHolder<PickerItem.MyLocation, ItemMyLocationBinding>.onMyLocationItemClicked(
    onMyLocationSelected: (Unit) -> Unit
) {
    itemView.setOnClickListener { onMyLocationSelected(Unit) }
}
