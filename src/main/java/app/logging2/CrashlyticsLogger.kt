/*
 * Implements Logger by forwarding each call to the FirebaseCrashlytics instance it is given.
 */
package app.logging2

import app.logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger(
    private val crashlytics: FirebaseCrashlytics,
) : Logger {
    override fun setAttribute(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setUserId(userId: String) {
        crashlytics.h(userId)
        // The user id is also stored under the custom key user_id, alongside the attributes that
        // setAttribute sets.
        crashlytics.setCustomKey(USER_ID, userId)
    }

    override fun logMessage(message: String) {
        crashlytics.e(message)
    }

    override fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    private companion object {
        const val USER_ID = "user_id"
    }
}
