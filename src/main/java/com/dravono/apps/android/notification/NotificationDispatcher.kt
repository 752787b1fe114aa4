package com.dravono.apps.android.notification

import android.graphics.Bitmap
import appstate.AppStateManager
import com.dravono.apps.core.data.NotificationCounter
import notification.PushNotification
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class NotificationDispatcher(
	private val appStateManager: AppStateManager,
	private val notificationRepository: NotificationCounter,
	private val inAppNotificationManager: InAppNotificationManager,
	private val systemNotificationDisplayer: SystemNotificationDisplayer,
	private val getNotificationImageUseCase: NotificationImageLoader
) {

	/**
	 * The subscription handle is not kept, so the load cannot be cancelled here.
	 */
	private fun loadIconAndShow(iconUrl: String, notification: PushNotification) {
		getNotificationImageUseCase.loadIcon(iconUrl)
			.subscribeBy(
				{ onImageError(notification, it) },
				{ onImageLoaded(notification, it) }
			)
	}

	/**
	 * A failed load still shows the notification, only without a large icon; the error is dropped.
	 */
	private fun onImageError(notification: PushNotification, error: Throwable) {
		systemNotificationDisplayer.show(notification, null)
	}

	private fun onImageLoaded(notification: PushNotification, icon: Bitmap) {
		systemNotificationDisplayer.show(notification, icon)
	}

	/**
	 * Dispatch a push notification depending on the state of the application
	 */
	fun dispatch(notification: PushNotification) {
		Timber.d("Received: $notification")

		// Runs for every push, whichever branch below displays it.
		notificationRepository.refreshCounter()

		val iconUrl = notification.icon

		// The foreground check comes first, so icons are loaded only for system notifications. In
		// foreground with no MvvmActivity current, nothing is shown.
		when {
			// Show an in-app notification if the app is in foreground
			appStateManager.isInForeground() -> inAppNotificationManager.showNotification(notification)

			// Build a notification with an image if there's one icon at least
			iconUrl != null -> loadIconAndShow(iconUrl, notification)

			// Display a text notification in the system otherwise
			else -> systemNotificationDisplayer.show(notification, null)
		}

	}
}
