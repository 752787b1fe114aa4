package com.dravono.apps.core.common

import timber.log.Timber

/**
 * Errors the app recovers from but wants on record.
 */
object ErrorLogger {

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
