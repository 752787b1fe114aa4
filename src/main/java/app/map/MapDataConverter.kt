package app.map

import app.maps.data.MapData
import eventview.MapEventViewDomainData

/** The map a map view opens: the map view knows its venue map by the view's id. */
class MapDataConverter {
    fun convert(mapEventView: MapEventViewDomainData): MapData = MapData(mapEventView.baseData.id)
}
