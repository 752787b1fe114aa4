package com.dravono.apps.core.common

/** Database errors are reported to the crash reporter, as they point at a broken local store. */
object SqlExceptionReporter {
    fun report(throwable: Throwable) {
        CrashReporter.log("SQL error: $throwable")
    }
}
