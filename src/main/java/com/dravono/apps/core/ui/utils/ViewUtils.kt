package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * Colour helpers for views.
 */
object ViewUtils {

    // alpha runs from 0 (transparent) to 255 (opaque).
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    fun toColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}

fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)
