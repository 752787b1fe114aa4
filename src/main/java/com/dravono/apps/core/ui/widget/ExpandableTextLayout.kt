/*
 * Pairs an ExpandableTextView with an underlined button that expands or collapses it, stacked
 * vertically. The button shows only while the text view reports itself expandable. Its label reads
 * collapse while expanded and expand otherwise. The label is refreshed by setText, by the
 * onExpand/onCollapse callbacks this layout receives as the text view's listener, and in a task
 * posted during construction.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.dravono.apps.core.ui.utils.gone
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.visible
import databinding.ExpandableTextBinding
import app.presentation.StringIds

class ExpandableTextLayout : LinearLayout, ExpandableTextView.Listener {

    /**
     * Property initializers run before the constructor body, so both labels are ready when
     * updateSwitchButton first runs.
     */
    private val expandText = context.getString(StringIds.EXPAND_TEXT)
    private val collapseText = context.getString(StringIds.COLLAPSE_TEXT)

    private val binding: ExpandableTextBinding
    private val textView: ExpandableTextView
    private val switchButton: ButtonUnderlined

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : this(context, attrs, defStyle, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL

        binding = ExpandableTextBinding.inflate(layoutInflater, this)
        textView = binding.textView
        switchButton = binding.switchButton

        // The same check runs again from the task posted below, after construction has finished.
        updateSwitchButton()
        switchButton.setOnClickListener {
            toggleExpanded()
        }
        textView.listener = this
        textView.post {
            updateSwitchButton()
        }
        // LinkMovementMethod makes links in the text clickable.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateSwitchButton() {
        if (textView.isExpandable()) {
            switchButton.text = selectLabel(textView.isExpanded())
            switchButton.visible()
        } else {
            switchButton.gone()
        }
    }

    private fun selectLabel(isExpanded: Boolean): String {
        return if (isExpanded) collapseText else expandText
    }

    fun toggleExpanded() {
        // The label is refreshed for the state before the toggle; it changes to match the new
        // state only when the text view calls onExpand or onCollapse.
        updateSwitchButton()
        textView.toggle()
    }

    fun setSeeMorePressedColor(pressedColor: Int) {
        switchButton.setPressedTextColor(pressedColor)
    }

    /**
     * The callbacks change only the label, never the button's visibility.
     */
    override fun onCollapse(view: ExpandableTextView) {
        switchButton.text = expandText
    }

    override fun onExpand(view: ExpandableTextView) {
        switchButton.text = collapseText
    }

    val text: CharSequence
        get() = textView.text

    fun setText(value: CharSequence) {
        textView.text = value
        // New text can change whether the view is expandable, so the button is shown or hidden
        // again.
        updateSwitchButton()
    }

    val tv: ExpandableTextView
        get() = textView

    fun setTextColors(@ColorInt textColor: Int, @ColorInt linkColor: Int) {
        textView.setTextColor(textColor)
        textView.setLinkTextColor(linkColor)
    }

    fun setTextAppearance(resId: Int) {
        // Goes to the same text view, so a later appearance can replace colors set through
        // setTextColors.
        tv.setTextAppearance(resId)
    }

    fun setTextOrHide(text: CharSequence?) {
        setText(text ?: "")
        // Both null and blank text hide the whole layout, and null is stored as an empty string
        // first.
        visibility = if (text.isNullOrBlank()) GONE else VISIBLE
    }
}
