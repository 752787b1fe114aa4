package com.dravono.apps.core.ui.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

/**
 * A link inside a text, drawn in the given colours; the subclass says what a click does. The
 * TextView needs a LinkMovementMethod for the click to reach it.
 */
abstract class ClickableLinkSpan(
    @ColorInt private val textColor: Int,
    @ColorInt private val linkColor: Int,
    private val isUnderlined: Boolean,
    private val isBold: Boolean,
) : ClickableSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textColor
        textPaint.linkColor = linkColor
        textPaint.isUnderlineText = isUnderlined
        textPaint.isFakeBoldText = isBold
    }
}
