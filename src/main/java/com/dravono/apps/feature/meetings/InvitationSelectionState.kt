/*
 * Models the invitation answer area: a pending choice with optional expiry text, a recorded answer
 * with whether it may change, a loading variant of each, or nothing.
 */
package com.dravono.apps.feature.meetings

sealed class InvitationSelectionState {

    data class InitialSelection(val invitationExpireAtText: String?) : InvitationSelectionState()
    data class InitialSelectionLoading(val invitationExpireAtText: String?): InvitationSelectionState()

    data class SelectedState(val accepted: Boolean, val changeAvailable: Boolean) : InvitationSelectionState()
    data object SelectedStateLoading : InvitationSelectionState()

    data object None : InvitationSelectionState()
}
