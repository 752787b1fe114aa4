/*
 * Immutable snapshot of the connection-request screen, which the view model copies and reposts on
 * each change. The defaults describe the screen before anything has loaded.
 */
package com.dravono.apps.feature.people.connection

import com.dravono.apps.core.ui.base.ErrorState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ConnectionRequestViewState(
    val requested: Boolean = false,
    val isLoading: Boolean = false,
    val meetingInsteadButtonState: InviteButtonState = InviteButtonState.Hidden,
    val messageSuggestions: ImmutableList<String> = persistentListOf(),
    override val errorMessage: String? = null
) : ErrorState
