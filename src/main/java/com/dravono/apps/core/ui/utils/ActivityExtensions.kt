/*
 * Activity helpers for permission-denial checks, the content root view, picture-in-picture
 * availability, options-menu refresh and status bar styling. Picture-in-picture counts as usable
 * only when the device reports the feature and the app-op check for this process and package
 * returns allowed.
 */
package com.dravono.apps.core.ui.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.app.AppOpsManagerCompat
import androidx.fragment.app.FragmentActivity
import com.dravono.apps.core.ui.base.FragmentIdleChecker

/**
 * Returns true whenever no rationale should be shown, which also holds before the permission was
 * ever requested.
 */
fun Activity.isPermissionPermanentlyDenied(permission: String): Boolean = !shouldShowRequestPermissionRationale(permission)

fun Activity.getRootView(): ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup

private val Activity.isPictureInPictureAllowed: Boolean
    get() = AppOpsManagerCompat.checkOrNoteProxyOp(this, Process.myUid(), "android:picture_in_picture", packageName) ==
            AppOpsManagerCompat.MODE_ALLOWED

val Activity.isPictureInPictureSupportedAndEnabled: Boolean
    get() = hasPictureInPictureFeature && isPictureInPictureAllowed

fun FragmentActivity.refreshOptionsMenu() {
    // Invalidates the menu only when FragmentIdleChecker reports the fragments idle; otherwise the
    // call does nothing.
    if (FragmentIdleChecker().areFragmentsIdle(supportFragmentManager)) {
        invalidateOptionsMenu()
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun Activity.clearLightStatusBar() {
    // Clears only the light-status-bar bit, keeping every other system UI flag as it was.
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

private val Activity.hasPictureInPictureFeature: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
