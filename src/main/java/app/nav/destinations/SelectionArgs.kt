package app.nav.destinations

import app.people.ExhibitorItem
import eventinfo.EventItem

/** The event picker's route argument. */
data class EventSelectionArgs(
    val events: ArrayList<EventItem>,
)

/** The exhibitor picker's route argument. */
data class ExhibitorSelectionArgs(
    val bravano: ArrayList<ExhibitorItem>,
)
