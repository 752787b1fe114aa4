package com.dravono.apps.core.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

// Context-first forms: their JVM names keep them apart from the extensions of the same signature
@JvmName("showToastIn")
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) = context.showToast(message, duration)

@JvmName("showToastResIn")
fun showToast(context: Context, @StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = context.showToast(message, duration)

// A message the user has to be able to read: shown for longer than a toast's default
fun Context.showMessage(message: String) = showToast(message, Toast.LENGTH_LONG)

fun Context.showMessage(@StringRes message: Int) = showToast(message, Toast.LENGTH_LONG)

@JvmName("showMessageIn")
fun showMessage(context: Context, message: String) = context.showMessage(message)

fun Context.showErrorMessage(message: String) = showToast(message, Toast.LENGTH_LONG)
