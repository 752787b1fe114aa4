package app.notification

import android.app.Activity
import com.dravono.apps.core.ui.base.NotificationNavigator
import notification.Notification

/**
 * Class in charge of navigating to the correct screen depending on the received notification.
 */
class NotificationDisplayer(private val notificationNavigator: NotificationNavigator) {

    fun showNotification(activity: Activity, notification: Notification) {
        // Activities that don't implement NotificationInterceptor always open the notification; an
        // interceptor returning true suppresses it.
        val shouldShowNotification = if (activity is NotificationInterceptor) {
            !activity.handleNotification(notification)
        } else {
            true
        }

        if (shouldShowNotification) {
            notificationNavigator.openNotification(activity, notification)
        }
    }
}
