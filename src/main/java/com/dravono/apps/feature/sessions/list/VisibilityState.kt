package com.dravono.apps.feature.sessions.list

import com.jakewharton.rxrelay3.BehaviorRelay

class VisibilityState {
    /**
     * Both relays start false and replay their latest value to each new subscriber.
     */
    private val showRelay = BehaviorRelay.createDefault(false)
    private val hideRelay = BehaviorRelay.createDefault(false)

    // State 0 clears the hide flag, state 1 sets it; other states leave it unchanged
    fun setState(newState: Int) =
        when (newState) {
            0 -> hideRelay.accept(false)
            1 -> hideRelay.accept(true)
            else -> Unit
        }

    /**
     * Nothing here sets showState back to false once shown.
     */
    fun show() = showRelay.accept(true)

    val showState = showRelay.hide()
    val hideState = hideRelay.hide()
}
