package com.dravono.apps.core.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose style can be swapped after inflation. */
class SwapTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setTextStyle(style: Int) {
        setTypeface(Typeface.create(typeface, style), style)
    }
}
