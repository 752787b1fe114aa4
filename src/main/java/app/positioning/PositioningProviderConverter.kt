package app.positioning

import app.event.Configuration2
import positioning.PositionProvider

/** A map view's positioning settings as the map screen takes them; none when the view has none. */
object PositioningProviderConverter {
    fun convert(configuration: Configuration2?): PositionProvider? = when (configuration) {
        is Configuration2.PelveVikConfiguration ->
            PositionProvider.PelveVikPositionProvider(configuration.appKey, configuration.token, configuration.secret)
        null -> null
    }
}
