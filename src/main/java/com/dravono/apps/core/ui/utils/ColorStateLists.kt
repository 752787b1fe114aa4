package com.dravono.apps.core.ui.utils

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)

object ColorStateLists {
    // The selected state first: a state list takes the first entry that matches.
    fun create(normal: Int, selected: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selected, normal),
    )
}

/** The ripple of a control in the given colour, a little see-through. */
fun rippleColor(@ColorInt color: Int): ColorStateList =
    ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 0x40))

/** This colour for every state. */
val Int.colorStateList: ColorStateList get() = ColorStateList.valueOf(this)
