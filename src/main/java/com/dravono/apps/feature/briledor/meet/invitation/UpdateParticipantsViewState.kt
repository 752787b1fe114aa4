/*
 * Screen state for editing participants: picker state, submit loader flag and optional error
 * message.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.ui.base.ErrorState

data class UpdateParticipantsViewState(
    val participantsViewState: SelectParticipantsViewState,
    val showLoader: Boolean,
    override val errorMessage: String? = null,
) : ErrorState
