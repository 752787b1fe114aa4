// Stand-in for the crash-reporting service, which can't be had here: it keeps the user id and the
// messages reported in memory and logs them.
package com.dravono.apps.core.common

import timber.log.Timber

object CrashReporter {
    var userId: String? = null
        private set
    val messages = mutableListOf<String>()

    fun setUserId(userId: String) {
        this.userId = userId
        Timber.d("Crash reporter user: %s", userId)
    }

    fun log(message: String) {
        messages.add(message)
        Timber.e(message)
    }
}
