/*
 * Limits an EditText's length like the platform LengthFilter, and tints the field and the given
 * labels with a warning color whenever an edit gets cut. filter records whether the last edit was
 * truncated and recolors at once. The focus listener installed at construction restores the saved
 * colors when focus leaves.
 */
package app.customfield.ui

import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dravono.apps.core.ui.utils.toColorStateList

/**
 * Custom implementation of LengthFilter that colors the input with the exceeded color
 * when the limit is reached. The input returns to normal when focus is lost.
 */
internal class LengthLimitFilter(
        maxLength: Int,
        private val exceededColor: Int,
        private val editText: EditText,
        vararg affectedTextViews: TextView
) : InputFilter.LengthFilter(maxLength) {
    private var limitReached = false
    private val affectedTextViews = affectedTextViews
    private val originalEditTextTintList = editText.backgroundTintList
    /**
     * Captured once at construction, so the colors restored later are those the views had when
     * this filter was built.
     */
    private val originalTextColors = affectedTextViews.map { it.textColors }

    init {
        editText.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
    }

    private fun onFocusChanged(v: View, isFocused: Boolean) {
        if (!isFocused) updateColors(isFocused)
    }

    private fun updateColors(isFocused: Boolean) {
        if (limitReached && isFocused) {
            editText.backgroundTintList = exceededColor.toColorStateList()
            for (affectedTextView in affectedTextViews) {
                affectedTextView.setTextColor(exceededColor)
            }
        } else {
            editText.backgroundTintList = originalEditTextTintList
            for ((index, affectedTextView) in affectedTextViews.withIndex()) {
                originalTextColors.getOrNull(index)?.let { affectedTextView.setTextColor(it) }
            }
        }
    }

    override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        // A limit of zero or less turns filtering off; returning null keeps the edit unchanged.
        if (max <= 0) return null

        val filteredSource = super.filter(source, start, end, dest, dstart, dend)
        // The base filter returns null when the edit fits. With max 5, text abcd and typed xy, it
        // keeps 1 character and returns x, whose length 1 differs from 2, so limitReached becomes
        // true. A deletion always fits and clears the flag.
        limitReached = filteredSource != null && ((source == null) || (filteredSource.length != source.length))
        updateColors(isFocused = true)
        return filteredSource
    }
}
