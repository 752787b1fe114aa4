package com.dravono.apps.core.ui.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Text with small icons in it, for buttons and headers that carry both. */
object ImageSpanUtils {
    /**
     * The text, then [separator], then the icon tinted with [tint] at the text's size; without the
     * drawable, the text alone.
     */
    fun appendImage(
        text: CharSequence,
        context: Context,
        @DrawableRes drawableRes: Int,
        @ColorInt tint: Int,
        separator: String,
    ): CharSequence {
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return text
        drawable.setTint(tint)
        val size = (context.resources.displayMetrics.scaledDensity * 16).toInt()
        drawable.setBounds(0, 0, size, size)
        return SpannableStringBuilder(text).append(separator).apply {
            // One character stands for the icon.
            append(" ")
            setSpan(ImageSpan(drawable), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
