/*
 * Carries meeting-request success events from senders to a collector through a conflated channel
 * exposed as a Flow. Sending never suspends, a newer event replaces one not yet received, and each
 * event reaches only one collector.
 */
package com.dravono.apps.feature.briledor.meet

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MeetingRequestSuccessChannel {
    private val eventChannel = Channel<MeetingRequestSuccess>(Channel.CONFLATED)
    val events: Flow<MeetingRequestSuccess> = eventChannel.receiveAsFlow()

    suspend fun sendSuccess(eventId: String, meetingId: String) {
        eventChannel.send(
            MeetingRequestSuccess(
                eventId = eventId,
                meetingId = meetingId
            )
        )
    }
}
