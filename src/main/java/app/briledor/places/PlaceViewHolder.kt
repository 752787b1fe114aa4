/*
 * Shows one place's name in a list row and calls the listener with that place when the name is
 * tapped.
 */
package app.briledor.places

import app.recycler.BaseViewHolder
import app.theme.AppColoring

import com.dravono.apps.feature.briledor.meet.Place

import meetbinding.PlaceItemBinding

class PlaceViewHolder(
    private val binding: PlaceItemBinding,
    private val onPlaceSelectedListener: (Place) -> Unit
) : BaseViewHolder<Place>(binding.root) {

    override fun bind(item: Place, coloring: AppColoring) {
        super.bind(item, coloring)
        // The listener is set again on every bind, so a recycled row reports its current place and
        // not an earlier one.
        binding.name.setOnClickListener { onPlaceSelectedListener(item) }
        binding.name.text = item.name
    }
}
