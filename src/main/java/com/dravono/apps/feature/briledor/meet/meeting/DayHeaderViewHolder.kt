/*
 * Binds a day header row: the day's text with its first character upper-cased, plus a toggle
 * button whose visibility and label follow the header's DayToggleState and whose taps pass the
 * bound Header to the listener.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.view.View
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.setPressedTextColor
import databinding.DayHeaderBinding

internal class DayHeaderViewHolder(
    private val binding: DayHeaderBinding,
    private val onDayToggleListner: (Header) -> Unit
) : BaseViewHolder<Header>(binding.root) {

    override fun bind(item: Header, coloring: AppColoring) {
        super.bind(item, coloring)

        // For example "monday, 3 june" becomes "Monday, 3 june"; an empty text stays empty.
        binding.dayTitle.text = item.text.replaceFirstChar { c ->
            c.uppercase()
        }

        // Set again on every bind so a recycled holder reports the header it now shows, not an
        // earlier one.
        binding.dayToggleButton.setOnClickListener { handleToggleClick(holder = this, item = item, it = it) }
        binding.dayToggleButton.visibility =
            if (item.toggleButtonState == DayToggleState.HIDE) View.GONE else View.VISIBLE
        when (item.toggleButtonState) {
            DayToggleState.MAKE_ALL_UNAVAILABLE -> binding.dayToggleButton.setText(StringIds.makeAllUnavailable)
            DayToggleState.MAKE_ALL_AVAILABLE -> binding.dayToggleButton.setText(StringIds.makeAllAvailable)
            DayToggleState.HIDE -> {}
        }
        binding.dayToggleButton.setPressedTextColor(coloring.secondaryColor)

        binding.dayTitle.setTextColor(coloring.textColor)
    }

    private fun handleToggleClick(holder: DayHeaderViewHolder, item: Header, it: View) {
        holder.onDayToggleListner(item)
    }
}
