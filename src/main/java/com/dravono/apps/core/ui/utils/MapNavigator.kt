/*
 * Tints a toolbar's navigation or overflow icon. mutate() keeps the tint off other drawables that
 * share the same state.
 */
package com.dravono.apps.core.ui.utils

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar

fun Toolbar.tintNavigationIcon(@ColorInt color: Int) = navigationIcon?.mutate()?.let {
    it.setTint(color)
    navigationIcon = it
}

fun Toolbar.tintOverflowIcon(@ColorInt color: Int) = overflowIcon?.mutate()?.let {
    it.setTint(color)
    overflowIcon = it
}
