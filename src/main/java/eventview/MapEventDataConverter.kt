/*
 * Builds MapEventViewDomainData from base view data, provider settings and an optional positioning
 * configuration.
 */
package eventview

import event.PositioningProvidersDataConverter
import com.dravono.apps.android.coreapi.fragment.MapsEventView

class MapEventDataConverter(
    private val baseViewDataConverter: BaseViewDataConverter,
    private val mapProviderDataConverter: MapProviderDataConverter,
    private val positioningProvidersDataConverter: PositioningProvidersDataConverter
) {
    fun toMapEventViewDomainData(mapsView: MapsEventView): MapEventViewDomainData? {
        // When provider data is null, the method returns before building base data, so the map
        // view is dropped and the fragment conversion yields null.
        val mapProviderData = mapProviderDataConverter.toMapProviderData(mapsView.eventMapsProvider.mapsProvider) ?: return null
        val baseViewData = baseViewDataConverter.toBaseViewData(mapsView.eventView)

        // With no positioningProvider on the view, the configuration stays null and the map is
        // built without it.
        val positioningProvider = mapsView.positioningProvider?.let {
            positioningProvidersDataConverter.toConfiguration(it.positionProvidersConfig)
        }

        return MapEventViewDomainData(baseViewData, mapProviderData, positioningProvider)
    }
}
