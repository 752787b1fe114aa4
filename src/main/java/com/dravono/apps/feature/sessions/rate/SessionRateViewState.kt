/*
 * Holds the rating request's status and, for failures, the error message exposed through
 * ErrorState.
 */
package com.dravono.apps.feature.sessions.rate

import com.dravono.apps.core.ui.base.ErrorState

data class SessionRateViewState(
    override val errorMessage: String? = null,
    val state: State,
) : ErrorState {

    enum class State {
        LOADING,
        SUCCESS,
        FAILURE,
    }
}
