package app.maps.data

/** A venue map of an event, by the id under which the map view knows it. */
data class MapData(val mapId: String)
