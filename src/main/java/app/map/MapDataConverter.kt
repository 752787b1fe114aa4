package app.map

import app.maps.data.MapData
import eventview.MapEventViewDomainData

/** The map a map view opens: the venue or floor plan its provider settings name. */
class MapDataConverter {
    fun convert(mapEventView: MapEventViewDomainData): MapData = mapEventView.mapProviderData
}
