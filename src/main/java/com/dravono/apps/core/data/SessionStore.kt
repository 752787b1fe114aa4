/*
 * Read-only view of the session: its mode, a login check, the refresh token, the self user and an
 * Observable of mode changes.
 */
package com.dravono.apps.core.data

import com.dravono.apps.data.model.SelfUser
import io.reactivex.rxjava3.core.Observable
import app.session.SessionState

interface SessionStore {
    fun getSessionMode(): SessionState
    fun isLoggedIn(): Boolean
    val refreshToken: String?
    val safeSelfUser: SelfUser?

    val sessionModeObservable: Observable<SessionState>
}
