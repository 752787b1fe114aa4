/*
 * Turns each incoming Firebase data message into a PushNotification and hands it to
 * NotificationDispatcher, which decides how to show it. Missing payload fields fall back to
 * defaults, so every message yields a notification.
 */
package com.dravono.apps.android.notification

import app.di.StringIds
import com.google.firebase.messaging.RemoteMessage
import com.dravono.apps.core.common.firstValueOf
import java.util.UUID
import javax.inject.Inject
import notification.PushNotification
import timber.log.Timber

class FirebaseService : HiltMessagingService() {

	@Inject
	lateinit var notificationManager: NotificationDispatcher

	private companion object

	/**
	 * Checks the keys "message", "mp_message" and "body" through firstValueOf, and uses the
	 * default string resource only when that returns null.
	 */
	private fun getMessageBody(data: Map<String, String>): String =
		data.firstValueOf(listOf("message", "mp_message", "body")) ?:
			getString(StringIds.defaultNotificationMessage)

	override fun onMessageReceived(message: RemoteMessage) {
		super.onMessageReceived(message)
		Timber.d("Received firebase push message: $message")

		val notification = PushNotification(
			notificationId = message.data["id"] ?: UUID.randomUUID().toString(),
			title = message.data["title"] ?: message.data["mp_title"] ?: getString(StringIds.defaultNotificationTitle),
			message = getMessageBody(message.data),
			icon = message.data["icon"],
			deepLink = message.data["dplk"]
		)

		// Send to NotificationManager (our entry point) to display the notification according to the app state
		notificationManager.dispatch(notification)
	}
}
