package com.dravono.apps.core.common

import timber.log.Timber

/**
 * Problems in the app's own use of its helpers, logged rather than thrown.
 */
object AppLogger {

    fun warn(message: String) {
        Timber.w(message)
    }
}
