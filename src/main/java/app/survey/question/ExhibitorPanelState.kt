package app.survey.question

import app.people.ExhibitorItem
import dev.drewhamilton.poko.Poko

sealed class ExhibitorPanelState {
    data object Hide : ExhibitorPanelState()

    /**
     * Poko gives Show value-based equals, hashCode and toString without making it a data class.
     */
    @Poko
    class Show(
        val exhibitor: ExhibitorItem
    ) : ExhibitorPanelState()
}
