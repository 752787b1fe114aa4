/*
 * Builds the Intent that opens a notification and starts it from the given activity. Push
 * notifications go to a universal link, and incoming video notifications go to a video call.
 */
package com.dravono.apps.core.ui.base

import android.app.Activity
import android.content.Intent
import app.presentation.IntentFactory
import appconfig.AppConfig
import notification.IncomingVideoNotification
import notification.Notification2
import notification.PushNotification

class NotificationNavigator(
    private val coreUINavigator: IntentFactory,
    config: AppConfig
) {
    private val deepLinkUri = "${config.urlScheme}://notifications/message"

    fun openNotification(activity: Activity, notification: Notification2) {
        val intent: Intent = when(notification) {
            is PushNotification -> {
                val incomingDeepLink = notification.deepLink
                coreUINavigator.createUniversalLinkIntent(activity, incomingDeepLink ?: deepLinkUri)
            }
            is IncomingVideoNotification -> {
                // No event id is passed, and video is on from the start of the call.
                coreUINavigator.createVideoCallIntent2(activity,
                    userId = notification.callerId,
                    eventId = null,
                    userName = notification.callerDisplayName,
                    initVideo = true
                )
            }
        }
        activity.startActivity(intent)
    }
}
