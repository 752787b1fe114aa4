package com.dravono.apps.feature.sessions.details

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

class PressedStateHolder() {
    /**
     * Starts as not pressed, and each new subscriber gets the latest value at once.
     */
    private val pressedRelay = BehaviorRelay.createDefault(false)
    
    fun setPressed(pressed: Boolean) {
        pressedRelay.accept(pressed)
    }
    
    fun observePressed(): Observable<Boolean> = pressedRelay
}
