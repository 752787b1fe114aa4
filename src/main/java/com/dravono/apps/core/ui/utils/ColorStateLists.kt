package com.dravono.apps.core.ui.utils

import android.content.res.ColorStateList

fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)

object ColorStateLists {
    // The selected state first: a state list takes the first entry that matches.
    fun create(normal: Int, selected: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selected, normal),
    )
}
