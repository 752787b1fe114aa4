package com.dravono.apps.feature.people.connection

import com.dravono.apps.core.ui.base.ErrorState
import p20.a_2
import p20.c_2

/**
 * Defaults show a hidden meeting button and no suggestions until the loaders post results.
 */
data class ConnectionRequestViewState(
    val requested: Boolean = false,
    val isLoading: Boolean = false,
    val meetingInsteadButtonState: InviteButtonState = InviteButtonState.Hidden,
    val messageSuggestions: c_2<String> = a_2.a(),
    override val errorMessage: String? = null
) : ErrorState
