/*
 * Sets a toolbar's subtitle and the title and subtitle text appearances, and can override the
 * title color.
 */
package com.dravono.apps.core.ui.utils

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import app.presentation.StyleIds

fun Toolbar.setToolbarSubtitle(
    contextSubtitle: CharSequence,
    @ColorInt toolbarTextColor: Int? = null,
    @StyleRes titleStyle: Int = StyleIds.toolbarTitle,
    @StyleRes subtitleStyle: Int = StyleIds.toolbarSubtitle,
) {
    subtitle = contextSubtitle
    setTitleTextAppearance(context, titleStyle)
    // This is set after the title appearance, so the given color replaces the style's color; null
    // keeps the style's color.
    toolbarTextColor?.let { setTitleTextColor(it) }
    setSubtitleTextAppearance(context, subtitleStyle)
}
