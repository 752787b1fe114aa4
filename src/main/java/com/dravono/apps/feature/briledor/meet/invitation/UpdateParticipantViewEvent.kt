package com.dravono.apps.feature.briledor.meet.invitation

import androidx.annotation.StringRes

/** What the participants dialog is told once: a message to show, or that it is done. */
sealed class UpdateParticipantViewEvent {
    data class ShowMessage(@StringRes val message: Int) : UpdateParticipantViewEvent()
    data object Dismiss : UpdateParticipantViewEvent()
}
