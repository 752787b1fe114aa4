package am

/** The place a venue map focuses first: by one or two external ids of a location, or by its name. */
sealed class PositionSource {
    data class Both(val first: String, val second: String) : PositionSource()

    data class Single(val value: String) : PositionSource()

    data class Named(val name: String) : PositionSource()
}

/** The event's indoor-positioning service, as the venue map names it. */
typealias PositionProvider = positionprovider.PositionProvider
