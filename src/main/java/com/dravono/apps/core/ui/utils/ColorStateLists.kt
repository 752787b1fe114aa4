package com.dravono.apps.core.ui.utils

import android.content.res.ColorStateList

fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)
