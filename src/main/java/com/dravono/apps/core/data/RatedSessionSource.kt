/*
 * Stores rated session updates and exposes them as an observable stream to subscribers.
 */
package com.dravono.apps.core.data

import io.reactivex.rxjava3.core.Observable
import mm.SessionUpdateEvent

interface RatedSessionSource {
    fun saveRatedSession(ratedSession: SessionUpdateEvent)
    fun observeRatedSessions(): Observable<SessionUpdateEvent>
}
