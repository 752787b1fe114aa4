/*
 * Shows one form answer row as a label, a progress bar and an optional percentage, and highlights
 * the answer the user picked. bind sets the text and the bar level, tints one layer of the bar's
 * drawable only for checked items, and toggles the icon and percentage visibility.
 */
package app.forms.radio

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import colors.ColorBlender
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import databinding.ProgressFormBinding
import forms.FormHeaderItem

class ProgressFormViewHolder private constructor(binding: ProgressFormBinding) : BaseViewHolder<FormHeaderItem>(binding.root) {

    private val progressBar = binding.progress
    private val textView = binding.text
    private val percentageText = binding.percentage
    private val validIcon = binding.validIcon

    @SuppressLint("SetTextI18n")
    override fun bind(item: FormHeaderItem, coloring: AppColoring) {
        super.bind(item, coloring)
        textView.text = item.label
        percentageText.text = "${item.percentage}%"
        // A null percentage fills the bar completely; the percentage text is hidden further down
        // in that case.
        val progress = item.percentage ?: 100
        progressBar.progress = progress

        // Unchecked items get a null tint, which clears any tint left from an earlier bind of this
        // recycled holder.
        val progressTint = if (item.isChecked) lighten(coloring.secondaryColor) else null

        val drawable = progressBar.progressDrawable
        (drawable as? LayerDrawable)?.let { layerDrawable ->
            // Tint the layer at index 1 of the progress drawable
            val secondaryProgressLayer = layerDrawable.getDrawable(1)
            secondaryProgressLayer?.setTintList(progressTint?.toColorStateList())
        }

        // The icon shows when shouldHideRadio is true and is gone otherwise.
        validIcon.visibility = if (item.shouldHideRadio) View.VISIBLE else View.GONE
        percentageText.visibility = if (item.percentage != null) View.VISIBLE else View.GONE
    }

    /**
     * Mixes the color with white at 0.5 through ColorBlender.
     */
    private fun lighten(color: Int): Int {
        val target = Color.WHITE
        return ColorBlender.blend(color, target, 0.5f)
    }

    companion object {

        fun create(parent: ViewGroup): ProgressFormViewHolder {
            val binding = ProgressFormBinding.inflate(parent.layoutInflater, parent, false)
            return ProgressFormViewHolder(binding)
        }
    }
}
