/*
 * Submits a session rating through the repository and publishes LOADING, then SUCCESS or FAILURE,
 * as view state for the screen to observe.
 */
package com.dravono.apps.feature.sessions.rate

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SessionRateViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val sessionRepository: SessionRepository,
) : BaseViewModel<SessionRateViewState>(baseDependencies) {

    private fun showRateError(error: Throwable) {
        Timber.d(error, "Error rating session")
        postStateWithDefaults(
            SessionRateViewState(
                errorMessageProvider.getErrorMessage(error),
                SessionRateViewState.State.FAILURE,
            )
        )
    }

    private fun showRateSuccess() {
        // The copy keeps the other fields of the current state and changes only the status, unlike
        // the failure path, which builds a new state.
        postStateWithDefaults(state.copy(state = SessionRateViewState.State.SUCCESS))
    }

    fun rateActivity(sessionId: String, rating: Float, feedback: String?, eventId: String) {
        // A fresh state with no error message is posted before the request is launched.
        postStateWithDefaults(SessionRateViewState(state = SessionRateViewState.State.LOADING))
        viewModelScope.launch {
            runCatching {
                // A null feedback is sent as an empty string, and any exception thrown by the call
                // is routed to showRateError.
                sessionRepository.rateSession(sessionId, rating, feedback.orEmpty(), eventId)
            }.onSuccess {
                showRateSuccess()
            }.onFailure {
                showRateError(it)
            }
        }
    }
}
