/*
 * Restarts a flow on demand: fire signals a conflated channel, and retryableFlow re-runs the
 * provider for every signal it receives.
 */
package com.dravono.apps.android.ui.main.menu

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

class RetryableFlowTrigger {
    /**
     * Conflated, so several fires before collection collapse into one pending restart and fire
     * does not wait for a collector.
     */
    private val trigger = Channel<Unit>(Channel.CONFLATED)

    suspend fun fire() = trigger.send(Unit)

    // Each trigger restarts the provided flow, cancelling the previous one
    fun <T> retryableFlow(flowProvider: () -> Flow<T>): Flow<T> {
        // Every retryable flow reads this one channel, so each fire reaches only one of several
        // collectors.
        return trigger.receiveAsFlow()
            .onStart { fire() }
            .flatMapLatest { flowProvider() }
    }
}
