package com.dravono.apps.core.ui.utils

import androidx.compose.foundation.layout.WindowInsets

/**
 * Zero on all four sides; the Int arguments are pixels.
 */
fun WindowInsets.Companion.zeroPaddingValues(): WindowInsets = WindowInsets(
    left = 0,
    top = 0,
    right = 0,
    bottom = 0,
)
