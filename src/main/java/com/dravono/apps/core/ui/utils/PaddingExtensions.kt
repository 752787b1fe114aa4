package com.dravono.apps.core.ui.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable

/**
 * Zero on all four sides; the Int arguments are pixels.
 */
fun WindowInsets.Companion.zeroPaddingValues(): WindowInsets = WindowInsets(
    left = 0,
    top = 0,
    right = 0,
    bottom = 0,
)

/**
 * A scaffold's content insets under a top bar that takes the top inset itself: the safe drawing
 * area's bottom only.
 */
@Composable
fun WindowInsets.Companion.scaffoldContentInsets(): WindowInsets =
    WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
