package com.dravono.apps.core.ui.adapter.vh.exhibitor

import app.exhibitor.SessionState
import com.dravono.apps.core.data.SessionStateSource
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

/** Tells every open screen of an exhibitor bookmark changed on another one. */
class ExhibitorBookmarkCommunicator : SessionStateSource {
    private val relay = PublishRelay.create<SessionState>()

    fun publish(state: SessionState) = relay.accept(state)

    fun observe(): Observable<SessionState> = relay.hide()

    override fun getSessionStateObservable(): Observable<SessionState> = observe()
}
