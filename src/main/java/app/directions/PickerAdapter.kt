/*
 * List adapter for the directions picker that combines the location-row and my-location-row
 * delegates, with coloring supplied by appColoringProvider.
 */
package app.directions

import app.adapters.ColoringDelegationAdapter
import app.recycler.ColoringSource

class PickerAdapter(
    appColoringProvider: ColoringSource,
    onLocationSelected: (String) -> Unit,
    onMyLocationSelected: (Unit) -> Unit,
) : ColoringDelegationAdapter<PickerItem>(
    appColoringProvider = appColoringProvider,
    locationDelegate(onLocationSelected),
    myLocationDelegate(onMyLocationSelected),
)
