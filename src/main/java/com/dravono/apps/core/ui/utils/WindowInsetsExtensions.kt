package com.dravono.apps.core.ui.utils

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** The system bars' and the caption bar's insets together. */
val WindowInsetsCompat.systemBarsAndCaptionInsets: Insets
    get() = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.captionBar())
