package com.dravono.apps.core.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import appname.appName

/** Hands the app's link or a feedback mail to the apps of the device that take them. */
object AppShareHelper {

    /** A mail to the app's makers, in the user's mail app; the subject names the app. */
    fun sendFeedbackEmail(activity: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@dravono.com"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.appName())
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** The message and the store link as plain text, through the system's share sheet. */
    fun shareApp(activity: Activity, title: String, message: String, storeUrl: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$message $storeUrl")
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
