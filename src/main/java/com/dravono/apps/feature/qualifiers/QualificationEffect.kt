/*
 * A closed set of one-off effects for the qualification screen, so a when over them can be
 * exhaustive. Two carry lists to choose from and one carries a URL string.
 */
package com.dravono.apps.feature.qualifiers

import eventinfo.EventItem
import app.people.ExhibitorItem

sealed class QualificationEffect {
    data object CloseWithSuccessEffect : QualificationEffect()
    data class OpenEventSelectionEffect(val events: List<EventItem>) : QualificationEffect()
    data class OpenExhibitorSelectionEffect(val bravano: List<ExhibitorItem>) : QualificationEffect()
    data class OpenExhibitorStudioEffect(val url: String) : QualificationEffect()
    data object NoneEffect : QualificationEffect()
}
