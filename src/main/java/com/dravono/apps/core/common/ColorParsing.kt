package com.dravono.apps.core.common

import android.graphics.Color

/** The colour this hex string names (#RRGGBB or #AARRGGBB), or the fallback when it names none. */
fun String.parseColorOr(fallback: Int): Int = runCatching { Color.parseColor(this) }.getOrDefault(fallback)
