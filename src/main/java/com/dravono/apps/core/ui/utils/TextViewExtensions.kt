package com.dravono.apps.core.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Temporarily removes the TextWatcher [textWatcherToIgnore] to execute the given [block]. */
fun <T : TextView> T.withoutTextWatcher(textWatcherToIgnore: TextWatcher, block: (T) -> Unit) {
    removeTextChangedListener(textWatcherToIgnore)
    block(this)
    addTextChangedListener(textWatcherToIgnore)
}

/**
 * Returns true when exactly one side is null and false when both are. Otherwise it compares
 * length, then each character, so "ab" against "ac" is true.
 */
private fun CharSequence?.textDiffers(s2: CharSequence?): Boolean {
    return when {
        (this == null) != (s2 == null) -> true
        s2 == null -> false
        else -> {
            val s1 = this

            // See if the characters are different.
            val length = s1?.length
            if (length != s2.length) {
                return true
            }
            for (i in 0 until length!!) {
                if (s1!![i] != s2[i]) {
                    return true
                }
            }
            return false
        }
    }
}

/**
 * A resource id of 0 leaves that side empty. Start and end follow the layout direction.
 */
fun TextView.setDrawableResources(
    @DrawableRes startRes: Int = 0,
    @DrawableRes topRes: Int = 0,
    @DrawableRes endRes: Int = 0,
    @DrawableRes bottomRes: Int = 0,
) {
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
        this,
        startRes,
        topRes,
        endRes,
        bottomRes,
    )
}

fun TextView.setDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null,
) {
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
        this,
        start,
        top,
        end,
        bottom,
    )
}

/**
 * Method to set the drawable color of a text view, it handles all types of
 * compound drawables without having to apply the tint to all the
 * drawables individually
 *
 * @param color: Integer value of the color that you want the drawables
 * to be tinted with
 */
fun TextView.setTextColorInt(@ColorInt color: Int) {
    // Only the compound drawables are tinted; the text color is left unchanged.
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/**
 * Updates the [EditText] only if different content or style (fontWeight, tints, etc.)
 */
fun EditText.setTextIfChanged(text: CharSequence?) {
    // Skips work when the very same instance is already shown.
    if (text !== this.text) {
        // For efficiency, first make sure that there is a change in the contents of the EditText text/base content
        if (text == null && this.text.isEmpty()) {
            // Nothing to clear
            return
        } else if (text is Spanned) {
            // Spanned equality also compares the styling
            if (text == this.text) return
        } else if (!text.textDiffers(this.text)) {
            // Plain text with the same characters
            return
        }

        setText(text)
        // After any real change the cursor moves to the end, or to 0 when text is null.
        setSelection(text?.length ?: 0)
    }
}

/** Displays the given [TextView] only if the given [content] is not null or blank. */
fun TextView.setTextOrHide(content: CharSequence?) {
    // The text is assigned even when the view ends up hidden.
    text = content
    visibility = if (content.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Shows the string [textRes], or hides the view when there is none (null or 0). */
fun TextView.setOptionalText(@androidx.annotation.StringRes textRes: Int?) {
    visibility = if (textRes == null || textRes == 0) View.GONE else View.VISIBLE
    if (visibility == View.VISIBLE) setText(textRes!!)
}

/** Calls [onChange] with the text after each edit. */
fun TextView.observeTextChanges(onChange: (CharSequence) -> Unit): TextWatcher =
    object : SimpleTextWatcher() {
        override fun afterTextChanged(s: android.text.Editable?) {
            onChange(s ?: "")
        }
    }.also { addTextChangedListener(it) }

/**
 * The text in one colour resource, its links and compound drawables in the other (e.g. a date and
 * its clock icon in the conflict colour).
 */
fun TextView.setTextColors(@ColorRes textColor: Int, @ColorRes secondColor: Int) {
    setTextColor(ContextCompat.getColor(context, textColor))
    setLinkTextColor(ContextCompat.getColor(context, secondColor))
    setDrawablesTint(ContextCompat.getColor(context, secondColor))
}

/** Tints the compound drawables (start, top, end, bottom) with one colour. */
fun TextView.setDrawablesTint(@ColorInt color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/** The text of a string resource, or no text and no space when there is none. */
fun TextView.setTextRes(@StringRes textRes: Int?) {
    if (textRes == null) {
        text = null
        visibility = View.GONE
    } else {
        setText(textRes)
        visibility = View.VISIBLE
    }
}

/**
 * The underline of an underlined text (ButtonUnderlined's paint flag) is drawn in the text's
 * color, so coloring the underline colors the text with it.
 */
fun TextView.setUnderlineColor(@ColorInt color: Int) {
    setTextColor(color)
}
