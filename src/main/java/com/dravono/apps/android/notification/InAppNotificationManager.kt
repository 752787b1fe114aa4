/*
 * Shows notifications over the current foreground activity. At construction it subscribes to the
 * repository's stream of new video call rooms and turns each one into an incoming-call
 * notification. showNotification handles other notifications. Both paths drop the notification
 * when the current activity is missing or is not an MvvmActivity.
 */
package com.dravono.apps.android.notification

import appstate.AppStateManager
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.MvvmActivity
import com.dravono.apps.core.ui.base.NotificationPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import videocall.NewVideoCallRoom

class InAppNotificationManager(
	chatsRepository: ChatsRepositoryImpl,
	private val appStateManager: AppStateManager,
	private val notificationHandler: NotificationPresenter,
	private val videoNotificationCreator: VideoNotificationCreator,
	private val coroutineScope: CoroutineScope,
	private val mainDispatcher: CoroutineDispatcher
) {

	private companion object;

	init {
		// On any error the stream waits 3 seconds and resubscribes, with a retry limit of
		// Long.MAX_VALUE. Rooms are handled on mainDispatcher for as long as coroutineScope lives.
		chatsRepository.observeNewVideoCallRooms()
			.retry(retries = Long.MAX_VALUE, predicate = { delay(3000L); true })
			.onEach { showVideoCall(it) }
			.launchIn(coroutineScope + mainDispatcher)
	}

	private fun showVideoCall(videoCallRoom: NewVideoCallRoom) {
		val activity = getCurrentActivity() ?: return
		// A room without a caller shows nothing.
		val caller = videoCallRoom.caller?.caller ?: return
		val notification = videoNotificationCreator.createNotification(context = activity, caller = caller)
		notificationHandler.show(activity, notification)
	}

	private fun getCurrentActivity(): MvvmActivity<*, *>? =
		(appStateManager.getCurrentActivity() ?: return null) as? MvvmActivity<*, *>

	fun showNotification(notification: notification.Notification) {
		val activity = getCurrentActivity() ?: return
		// This path has no dispatcher of its own, so the show call is posted to the UI thread.
		activity.runOnUiThread { notificationHandler.show(activity, notification) }
	}

}
