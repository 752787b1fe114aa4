package com.dravono.apps.core.ui.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A colour resource's value in this context's theme. */
@ColorInt
fun Context.colorOf(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
