package com.dravono.apps.core.common

import android.graphics.Color

/**
 * Colours that the server sends as hex strings ("#RRGGBB" or "#AARRGGBB").
 */
object ParticipantType {
    fun toColor(hexColor: String): Int = Color.parseColor(hexColor)
}
