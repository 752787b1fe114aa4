/*
 * Broadcasts meeting ids to current collectors; with no replay, ids emitted while nobody collects
 * are lost.
 */
package com.dravono.apps.core.data

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MeetingIdEvents {
    private val meetingIds = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun getMeetingIds(): Flow<String> = meetingIds.asSharedFlow()

    fun emitMeetingId(meetingId: String) {
        // Never blocks: the spare slot with DROP_OLDEST lets tryEmit always succeed.
        meetingIds.tryEmit(meetingId)
    }
}
