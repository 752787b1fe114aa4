/*
 * Adds a Modifier extension that appends a VerticalInsetsScrimElement built from a dim color and
 * optional top and bottom paddings, both of which default to null.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun Modifier.drawColorOverVerticalInsets(
    dimColor: Color,
    topPadding: Dp? = null,
    bottomPadding: Dp? = null
) = this.then(
    VerticalInsetsScrimElement(
        dimColor = dimColor,
        topPadding = topPadding,
        bottomPadding = bottomPadding
    )
)
