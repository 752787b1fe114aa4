/*
 * Pushes each saved rated-session event to whoever is observing the shared stream at that moment;
 * nothing is stored or replayed to later subscribers.
 */
package com.dravono.apps.core.data

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import mm.SessionUpdateEvent

class RatedSessionRepository : RatedSessionSource {

    private val ratedSessionRelay = PublishRelay.create<SessionUpdateEvent>()

    /**
     * hide() keeps callers from casting back to the relay.
     */
    private val ratedSessionStream: Observable<SessionUpdateEvent> = ratedSessionRelay
        .hide()

    override fun saveRatedSession(ratedSession: SessionUpdateEvent) {
        ratedSessionRelay.accept(ratedSession)
    }

    override fun observeRatedSessions(): Observable<SessionUpdateEvent> {
        return ratedSessionStream
    }

}
