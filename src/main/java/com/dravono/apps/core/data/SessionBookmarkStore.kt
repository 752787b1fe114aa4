package com.dravono.apps.core.data

import bookmark.SessionBookmarkState
import io.reactivex.rxjava3.core.Observable

internal interface SessionBookmarkStore {

    /**
     * State goes in through updateSessionBookmark, and changes come out as an Observable.
     */
    fun updateSessionBookmark(sessionBookmarkState: SessionBookmarkState)

    fun observeSessionBookmark(): Observable<SessionBookmarkState>
}
