package app.survey.question

import app.people.ExhibitorItem

sealed class ExhibitorPanelState {
    data object Hidden : ExhibitorPanelState()

    // Value-based equals, so an unchanged selection is not a new state.
    data class Shown(
        val exhibitor: ExhibitorItem
    ) : ExhibitorPanelState()
}
