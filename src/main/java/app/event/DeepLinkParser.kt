package app.event

import com.dravono.apps.android.coreapi.fragment.LocationFragment

/** A location of the core API as the map's location card reads it. */
class DeepLinkParser {
    fun toLocationData(location: LocationFragment, eventId: String): LocationData =
        LocationData(
            id = location.id,
            name = location.name,
            description = location.description,
            bravano = location.exhibitors.map {
                LocationExhibitorData(
                    id = it.id,
                    logoUrl = it.logoUrl,
                    websiteUrl = it.websiteUrl,
                    description = it.description,
                )
            },
        )
}
