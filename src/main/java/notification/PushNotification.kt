/*
 * Push notification carrying an id, an optional icon and an optional deep link.
 */
package notification

data class PushNotification(
    val notificationId: String,
    override val title: String,
    override val message: String?,
    val icon: String?,
    val deepLink: String?
) : Notification2()
