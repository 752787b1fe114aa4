/*
 * Incoming video call notification with caller details and never a message.
 */
package notification

data class IncomingVideoNotification(
    val callerId: String,
    val callerDisplayName: String,
    override val title: String
) : Notification2() {
    override val message: String? = null
}
