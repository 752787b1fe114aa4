package com.dravono.apps.feature.sessions.details

import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.hilt.android.scopes.ActivityScoped
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** One per carousel activity: its session pages ask it to close, the activity follows. */
@ActivityScoped
class PressedStateHolder @Inject constructor() {
    /**
     * Starts as not pressed, and each new subscriber gets the latest value at once.
     */
    private val pressedRelay = BehaviorRelay.createDefault(false)
    
    fun setPressed(pressed: Boolean) {
        pressedRelay.accept(pressed)
    }
    
    fun observePressed(): Observable<Boolean> = pressedRelay
}
