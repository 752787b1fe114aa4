package com.dravono.apps.core.ui.model.meetings

/** The join button of a meeting card: hidden, or joining its video room (callType: audio only). */
sealed class JoinButtonState {
    object NoAction : JoinButtonState()

    data class JoinRoundtable(val callType: Boolean) : JoinButtonState()
}
