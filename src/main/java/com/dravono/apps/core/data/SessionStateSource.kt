package com.dravono.apps.core.data

import app.exhibitor.SessionState

import io.reactivex.rxjava3.core.Observable

/**
 * Contract defining a source of truth for [SessionState]
 */
interface SessionStateSource {
    /**
     * Callers follow SessionState through this stream instead of polling it.
     */
    fun getSessionStateObservable(): Observable<SessionState>
}
