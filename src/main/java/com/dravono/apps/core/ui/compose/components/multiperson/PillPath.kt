/*
 * Rounds a rectangle into a pill with corner radii of half its height, so a 120 by 120 square
 * becomes a circle of radius 60.
 */
package com.dravono.apps.core.ui.compose.components.multiperson

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

private fun buildPill(rect: Rect): RoundRect = RoundRect(
    rect,
    rect.height / 2,
    rect.height / 2
)

internal fun pillPath(rect: Rect): RoundRect = buildPill(rect)
