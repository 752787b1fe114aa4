/*
 * Adds the underline paint flag once at construction, so every text the button shows is
 * underlined.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ButtonUnderlined @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // ORing keeps the flags already set by the superclass.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
