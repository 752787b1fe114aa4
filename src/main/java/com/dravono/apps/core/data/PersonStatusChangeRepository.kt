package com.dravono.apps.core.data

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PersonStatusChangeRepository : PersonStatusRepository {

    // Buffers a single change; when full, the oldest pending change is dropped so emitting never fails.
    private val statusChanges = MutableSharedFlow<PersonStatusChange>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Never suspends. With no collector attached, the change is not kept, because replay is 0.
     */
    override fun updatePersonStatus(personStatusChange: PersonStatusChange) {
        statusChanges.tryEmit(personStatusChange)
    }

    /**
     * New collectors receive only changes emitted after they subscribe.
     */
    override fun observePersonStatus(): Flow<PersonStatusChange> = statusChanges.asSharedFlow()
}
