package app.event

data class MapZoomLevels(
    val mapDefaultZoomLevel: Int,
    val mapMaximumZoomLevel: Int,
    val mapMinimumZoomLevel: Int
) {
    /**
     * The output uses the name QuadaRixMapZoomLevels, not this class's own name.
     */
    override fun toString(): String =
        "QuadaRixMapZoomLevels(mapDefaultZoomLevel=$mapDefaultZoomLevel, mapMaximumZoomLevel=$mapMaximumZoomLevel, mapMinimumZoomLevel=$mapMinimumZoomLevel)"
}
