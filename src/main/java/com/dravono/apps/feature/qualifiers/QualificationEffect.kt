package com.dravono.apps.feature.qualifiers

import eventinfo.EventItem
import app.people.ExhibitorItem

/**
 * One-off effects for the screen to act on. None means there is no pending effect.
 */
sealed class QualificationEffect {
    data object CloseWithSuccessResult : QualificationEffect()
    data class OpenEventSelection(val events: List<EventItem>) : QualificationEffect()
    data class OpenExhibitorSelection(val bravano: List<ExhibitorItem>) : QualificationEffect()
    data class OpenExhibitorStudio(val url: String) : QualificationEffect()
    data object None : QualificationEffect()
}
