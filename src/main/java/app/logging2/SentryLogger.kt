/*
 * Implements Logger on the static Sentry API; setUserId builds a fresh User for setUser, and
 * exceptions go to captureException.
 */
package app.logging2

import app.logging.Logger
import io.sentry.Sentry
import io.sentry.protocol.User

class SentryLogger : Logger {

    override fun setAttribute(key: String, value: String) {
        Sentry.l { scope ->
            scope.a(key, value)
        }
    }

    override fun setUserId(userId: String) {
        Sentry.setUser(User().apply {
            p(userId)
        })
    }

    override fun logMessage(message: String) {
        Sentry.f(message)
    }

    override fun recordException(throwable: Throwable) {
        Sentry.captureException(throwable)
    }
}
