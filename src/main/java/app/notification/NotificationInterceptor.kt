package app.notification

import notification.Notification

/**
 * Used in order to intercept the notification globally and have the possibility to do something with it before it is effectively opened or displayed.
 */
fun interface NotificationInterceptor {

    /**
     * @param notification The received notification.
     * @return Return true if you want to prevent the notification from being [displayed][NotificationDisplayer.showNotification] to the user.
     * Return false otherwise.
     */
    fun handleNotification(notification: Notification): Boolean
}
