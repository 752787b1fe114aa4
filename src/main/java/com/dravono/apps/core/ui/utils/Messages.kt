package com.dravono.apps.core.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

fun showToast(context: Context, @StringRes messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, messageRes, duration).show()
}

/** An error or notice for the user; long, as it is read rather than glanced at. */
fun showMessage(context: Context, message: String) {
    showToast(context, message, Toast.LENGTH_LONG)
}
