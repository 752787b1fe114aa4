/*
 * Ties a user-leave-hint callback to a lifecycle, so the runnable is registered while the owner is
 * resumed and unregistered on pause.
 */
package com.dravono.apps.feature.sessions.details

import androidx.core.app.OnUserLeaveHintProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class UserLeaveHintObserver(
    onUserLeaveHintProvider: OnUserLeaveHintProvider,
    onUserLeaveHintRunnable: Runnable
) : DefaultLifecycleObserver {

    private val hintProvider = onUserLeaveHintProvider
    private val hintRunnable = onUserLeaveHintRunnable

    override fun onPause(owner: LifecycleOwner) {
        super.onStop(owner)
        // Removing on each pause pairs with adding on each resume, so the same runnable is not
        // registered twice.
        hintProvider.removeOnUserLeaveHintListener(hintRunnable)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onStart(owner)
        hintProvider.addOnUserLeaveHintListener(hintRunnable)
    }
}
