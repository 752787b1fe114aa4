/*
 * Broadcasts bookmark state updates to current observers through a PublishRelay, with no replay to
 * observers that subscribe later.
 */
package com.dravono.apps.core.data

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import com.dravono.apps.core.data.model.session.SessionBookmarkState

class SessionBookmarkRepository : SessionBookmarkStore {

    private val bookmarkRelay = PublishRelay.create<SessionBookmarkState>()

    private val bookmarkStream: Observable<SessionBookmarkState> = bookmarkRelay
        .hide()

    /**
     * Subscribers added after this call do not receive this state.
     */
    override fun updateSessionBookmark(sessionBookmarkState: SessionBookmarkState) {
        bookmarkRelay.accept(sessionBookmarkState)
    }

    override fun observeSessionBookmark(): Observable<SessionBookmarkState> {
        return bookmarkStream
    }
}
