/*
 * Shows one VideoOption as a square text chip with its label and a tint. The tint tells a
 * SelectedVideoOption apart from the other options. Instances come only from create, which sizes
 * the root from the parent's width, and taps go to the listener passed there.
 */
package chat.video.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.updateLayoutParams
import com.dravono.apps.core.ui.utils.colorStateList
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.video.HiddenParticipants as SelectedVideoOption
import com.dravono.apps.feature.chat.video.VideoParticipant as VideoOption
import databinding.ChipBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class ChipHolder private constructor(binding: ChipBinding, callbacks: ChipClickListener) :
    BaseViewHolder<VideoOption>(binding.root) {
    private val text: TextView = binding.text
    private val greenTint = "#1f5103".toColorInt().colorStateList
    private val grayTint = "#303030".toColorInt().colorStateList

    init {
        text.setOnClickListener {
            // Reads item when the tap happens rather than capturing it here, so the listener gets
            // whatever the base holder holds at that moment, even after the holder is recycled.
            callbacks.onChipClick(item)
        }
    }

    override fun bind(item: VideoOption, coloring: AppColoring) {
        super.bind(item, coloring)
        text.text = item.label

        // SelectedVideoOption entries get the gray tint and all other options get the green one,
        // set again on every bind so a recycled chip never keeps the old tint.
        text.backgroundTintList = if (item is SelectedVideoOption) grayTint else greenTint
    }

    companion object {
        const val DEFAULT_SIZE = 8

        fun create(parent: ViewGroup, callbacks: ChipClickListener): ChipHolder {
            // Width and height both become parent.width / 8 with integer division, e.g. a 1080 px
            // parent gives 135 px chips, and a parent not yet laid out (width 0) gives 0-sized
            // chips.
            val textSize = parent.width.div(DEFAULT_SIZE)
            return ChipBinding.inflate(parent.layoutInflater, parent, false).apply {
                root.updateLayoutParams {
                    width = textSize
                    height = textSize
                }
            }.let {
                ChipHolder(it, callbacks)
            }
        }
    }

    fun interface ChipClickListener {
        fun onChipClick(item: VideoOption)
    }
}
