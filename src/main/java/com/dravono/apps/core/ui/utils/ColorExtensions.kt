/*
 * Colour helpers: a plain colour int as a one-state list, and a theme attribute resolved to a
 * colour int.
 */
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** The colour that the context's theme gives the attribute [attr]. */
@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // An attribute that refers to a colour resource yields a resourceId, which is looked up; a
    // literal colour yields 0 there and its value in data.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
