package com.dravono.apps.feature.bravano.places

import app.maps.data.MapData
import floorplan.MapLocation

/** What the exhibitor's locations page lists: its booths in the event, on the event's plan. */
data class ExhibitorLocationInitData(
    val exhibitorId: String,
    val exhibitorName: String,
    val plan: MapData?,
    val eventId: String,
    val booths: List<MapLocation>,
)
