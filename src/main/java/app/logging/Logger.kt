/*
 * Defines the logging calls: attributes, user id, messages and recorded exceptions.
 */
package app.logging

interface Logger {
    fun setAttribute(key: String, value: String)
    fun setUserId(userId: String)
    fun logMessage(message: String)
    fun recordException(throwable: Throwable)
}
