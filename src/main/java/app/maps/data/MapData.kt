package app.maps.data

import eventview.MapProviderData

/** The map that an event's map view opens: a QuadaRix venue or a LanneLio floor plan, with its settings. */
typealias MapData = MapProviderData
