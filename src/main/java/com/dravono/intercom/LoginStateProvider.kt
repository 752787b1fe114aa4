/*
 * Converts the session store's RxJava session-mode stream into a coroutine Flow that emits only
 * when the user crosses between logged in and not logged in. LOGGED_OUT and GUEST_MODE both count
 * as not logged in.
 */
package com.dravono.intercom

import com.dravono.apps.core.data.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asFlow
import app.session.SessionState

class LoginStateProvider(private val sessionManager: SessionStore) {

    private fun SessionState.isLoggedIn(): Boolean = when (this) {
        SessionState.LOGGED_IN -> true
        SessionState.LOGGED_OUT, SessionState.GUEST_MODE -> false
    }

    private fun isLoggedStateChanged(
        previousSessionMode: SessionState,
        newSessionMode: SessionState,
    ): Boolean = previousSessionMode.isLoggedIn() != newSessionMode.isLoggedIn()

    // Emits a session mode only when its logged-in state differs from the previous one.
    private fun Flow<SessionState>.transformToLoggedStateChanges(): Flow<SessionState> = flow {
        // The first collected value only seeds previous and is never emitted, so collectors do not
        // receive the state current at subscription time.
        var previous: SessionState? = null
        collect { current ->
            val last = previous
            previous = current

            // Example: LOGGED_OUT then GUEST_MODE emits nothing (both false), while GUEST_MODE
            // then LOGGED_IN emits LOGGED_IN.
            if (last != null && isLoggedStateChanged(last, current)) {
                emit(current)
            }
        }
    }

    fun observeLoggedStateChanges(): Flow<SessionState> =
        sessionManager
            .sessionModeObservable
            .asFlow()
            .transformToLoggedStateChanges()
}
