package com.dravono.apps.core.ui.utils

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
