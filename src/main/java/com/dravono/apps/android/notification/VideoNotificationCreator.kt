/*
 * Builds an IncomingVideoNotification from the caller's id and name. The title is the localized
 * incoming-call string formatted with the caller's name.
 */
package com.dravono.apps.android.notification

import android.content.Context
import app.presentation.StringIds
import notification.IncomingVideoNotification
import videocall.CallCaller

class VideoNotificationCreator {

	// Construct a notification for an incoming call
	fun createNotification(context: Context, caller: CallCaller): IncomingVideoNotification {
		return IncomingVideoNotification(
			callerId = caller.id,
			callerDisplayName = caller.name,
			title = context.getString(StringIds.incomingVideoCallMessage, caller.name)
		)
	}

}
