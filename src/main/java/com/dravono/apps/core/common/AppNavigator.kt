package com.dravono.apps.core.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Hands an intent or a URL to another app; false when no app on the device takes it.
 */
object AppNavigator {

    fun openIntent(fragment: Fragment, intent: Intent): Boolean =
        try {
            fragment.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }

    fun openUrl(fragment: Fragment, url: String): Boolean =
        openIntent(fragment, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** The system's settings page of this app, where a refused permission can be granted. */
    fun openAppSettings(fragment: Fragment): Boolean =
        openIntent(
            fragment,
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null)),
        )
}
