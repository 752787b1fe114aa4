/*
 * Provides a horizontal compound view made of a text label and an action button. The label text,
 * button text and an optional left drawable are read once from XML attributes during construction.
 * The public setters then change the label, the button's visibility, its click listener and its
 * pressed text color.
 */
package com.dravono.apps.feature.briledor.meet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dravono.apps.core.ui.utils.getDrawableCompat
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setDrawables
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.feature.briledor.R
import databinding.ViewMeetingEditableBinding

class MeetingEditableView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout's views directly into the
     * LinearLayout.
     */
    private val binding = ViewMeetingEditableBinding.inflate(layoutInflater, this)

    init {
        applyAttributes(attrs, 0)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {

        // The typed array is recycled right after its values are copied into the views. It must
        // not be read after recycle.
        context.obtainStyledAttributes(attrs, R.styleable.MeetingEditableView, defStyle, 0).apply {

            binding.mainText.text = getString(R.styleable.MeetingEditableView_mainText)
            binding.actionButton.text = getString(R.styleable.MeetingEditableView_buttonText)

            // The value -1 marks the attribute as absent, so the label gets a drawable only when a
            // resource was given.
            val leftDrawableId = getResourceId(R.styleable.MeetingEditableView_leftDrawable, -1)
            if (leftDrawableId != -1) {
                val drawable = context.getDrawableCompat(leftDrawableId)
                binding.mainText.setDrawables(drawable)
            }

        }.recycle()
    }

    fun setActionButtonVisible(visible: Boolean) {
        binding.actionButton.isVisible = visible
    }

    fun setMainText(text: String?) {
        binding.mainText.text = text
    }

    fun setOnButtonClickListener(onClickListener: View.OnClickListener) {
        binding.actionButton.setOnClickListener(onClickListener)
    }

    fun setPressedColor(color: Int) {
        binding.actionButton.setPressedTextColor(color)
    }
}
