package com.dravono.apps.core.ui.adapter.tags

import tagcolor.TagColorMode

/** A tag's text and how it is coloured (a category's own colour or the theme's). */
data class TextTagWithColorMode(
    val value: String,
    val tagColorMode: TagColorMode,
)
