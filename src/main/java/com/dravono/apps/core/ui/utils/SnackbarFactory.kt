package com.dravono.apps.core.ui.utils

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** A snackbar on the view with the given message, in the given colours. */
fun makeSnackbar(
    view: View,
    @StringRes message: Int,
    duration: Int,
    @ColorInt backgroundColor: Int,
    @ColorInt textColor: Int,
): Snackbar =
    Snackbar.make(view, message, duration).apply {
        setBackgroundTint(backgroundColor)
        setTextColor(textColor)
        setActionTextColor(textColor)
    }
