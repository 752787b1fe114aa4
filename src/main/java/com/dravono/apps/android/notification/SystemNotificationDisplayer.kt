package com.dravono.apps.android.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.di.ColorIds
import app.di.DrawableIds
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.ui.utils.ViewUtils
import notification.PushNotification

class SystemNotificationDisplayer(
	private val context: Context,
	private val notificationManagerService: NotificationManager
) {

	private companion object

	/**
	 * Id "Dravono" must match the channel id given to the builder. Creating an existing channel
	 * again does not change its importance.
	 */
	private fun createChannel() {
		val channel = NotificationChannel(
			"Dravono",
			"Dravono",
			NotificationManager.IMPORTANCE_DEFAULT
		)

		notificationManagerService.createNotificationChannel(channel)
	}

	private fun buildNotification(notification: PushNotification, icon: Bitmap?): Notification {
		val builder = NotificationCompat.Builder(context, "Dravono")
		builder.setAutoCancel(true)
		builder.setColor(ViewUtils.getColorCompat(context, ColorIds.accent))
		builder.setContentIntent(createPendingIntent(notification))
		builder.setSmallIcon(DrawableIds.notificationIcon)
		builder.setContentTitle(notification.title)
		builder.setContentText(notification.message)
		builder.setStyle(
			NotificationCompat.BigTextStyle(builder).bigText(notification.message)
		)
		// Sound is set only when the device has a default notification ringtone.
		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)?.let { builder.setSound(it) }

		if (icon != null) {
			icon?.let { builder.setLargeIcon(it) }
		}

		return builder.build()
	}

	private fun createIntent(notification: PushNotification): Intent {
		// Without a deep link the intent has null data but still targets MainActivity explicitly.
		val uri = notification.deepLink?.let { Uri.parse(it) }
		val intent = Intent(Intent.ACTION_VIEW, uri)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.putExtra("notification_id", notification.notificationId)
			.setComponent(ComponentName(context, MainActivity::class.java))

		return intent
	}

	/**
	 * Request code matches the notify id, so each shown notification keeps its own
	 * PendingIntent, and FLAG_UPDATE_CURRENT gives it that notification's "notification_id" extra.
	 */
	private fun createPendingIntent(notification: PushNotification) =
		PendingIntent.getActivity(
			context,
			notification.notificationId.hashCode(),
			createIntent(notification),
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)

	/**
	 * Display a notification to the device according to the notification.
	 *
	 * Load the icon into the notification if the icon parameter is not null
	 */
	fun show(notification: PushNotification, icon: Bitmap?) {
		// The channel must exist before notify on Android 8 and above, or the notification is not
		// shown.
		createChannel()

		// Equal notificationId strings replace the shown notification; different ids with equal
		// hashes also replace each other.
		notificationManagerService.notify(
			notification.notificationId.hashCode(),
			buildNotification(notification, icon)
		)
	}
}
