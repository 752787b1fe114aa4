package positionprovider

/** An event's indoor-positioning service and its credentials. */
sealed class PositionProvider {
    data class PelveVikPositionProvider(
        val apiKey: String,
        val clientId: String,
        val secret: String,
    ) : PositionProvider()
}
