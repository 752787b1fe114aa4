/*
 * Contract for writing session bookmark states and observing them as an RxJava Observable stream.
 */
package com.dravono.apps.core.data

import com.dravono.apps.core.data.model.session.SessionBookmarkState
import io.reactivex.rxjava3.core.Observable

interface SessionBookmarkStore {

    fun updateSessionBookmark(sessionBookmarkState: SessionBookmarkState)

    fun observeSessionBookmark(): Observable<SessionBookmarkState>
}
