package com.dravono.apps.core.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.NotificationManagerCompat

/** The activity that this context is, or wraps; null for an application context. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Whether the app may post notifications: the user can turn them off, or deny the permission. */
fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

/** Whether the app holds the runtime permission. */
fun Context.hasPermission(permission: String): Boolean = ViewUtils.hasPermission(this, permission)
