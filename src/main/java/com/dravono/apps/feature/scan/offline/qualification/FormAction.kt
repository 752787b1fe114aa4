package com.dravono.apps.feature.scan.offline.qualification

import app.people.ExhibitorItem

/**
 * Actions of the offline qualification form.
 */
sealed class FormAction {
    /** Close with a success result. */
    data object CloseWithSuccessResult : FormAction()

    /** No action needed. */
    data object None : FormAction()

    /** Open the selection of one of the given bravano. */
    data class OpenExhibitorSelection(val bravano: List<ExhibitorItem>) : FormAction()
}
