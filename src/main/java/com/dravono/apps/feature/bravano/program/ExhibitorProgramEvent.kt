package com.dravono.apps.feature.bravano.program

/** What the exhibitor's session list asks its fragment to show, once. */
sealed class ExhibitorProgramEvent {
    /** A just-bookmarked session overlaps the user's agenda. */
    data class ShowTimeConflict(val eventId: String, val sessionId: String) : ExhibitorProgramEvent()
}
