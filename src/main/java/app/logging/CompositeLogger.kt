/*
 * Sends every logging call to each wrapped logger in list order, so one Logger can feed several
 * back ends.
 */
package app.logging

class CompositeLogger(private val loggers: List<Logger>) : Logger {

    /**
     * If one logger throws, the loop stops, so the loggers after it miss that call.
     */
    override fun setAttribute(key: String, value: String) = loggers.forEach {
        it.setAttribute(key, value)
    }

    override fun setUserId(userId: String) = loggers.forEach {
        it.setUserId(userId)
    }

    override fun logMessage(message: String) = loggers.forEach {
        it.logMessage(message)
    }

    override fun recordException(throwable: Throwable) = loggers.forEach {
        it.recordException(throwable)
    }
}
