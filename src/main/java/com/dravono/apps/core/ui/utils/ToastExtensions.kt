package com.dravono.apps.core.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

// The receiver forms of Messages.kt's helpers, as most screens call them

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

fun Context.showMessage(message: String) = showMessage(this, message)

fun Context.showMessage(@StringRes message: Int) = showToast(this, message, Toast.LENGTH_LONG)
