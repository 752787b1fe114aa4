/*
 * Screen state: whether guest mode is offered, plus an optional error message from ErrorState.
 */
package com.dravono.apps.feature.login.welcome

import com.dravono.apps.core.ui.base.ErrorState

data class WelcomeViewState(
    val isGuestModeEnabled: Boolean,
    override val errorMessage: String? = null
) : ErrorState
