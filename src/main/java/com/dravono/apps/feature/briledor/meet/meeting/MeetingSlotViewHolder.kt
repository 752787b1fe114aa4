/*
 * Renders one time slot row: availability label, time text and a toggle button whose wording and
 * colours follow the slot's flag. Tapping either the button or the whole row passes the bound slot
 * to the listener, which decides what happens next.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.presentation.ColorIds
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.MeetingSlotBinding

class MeetingSlotViewHolder(
    private val binding: MeetingSlotBinding,
    private val onToggleSlotListener: (MeetingSlot) -> Unit
) : BaseViewHolder<MeetingSlot>(binding.root) {
    val separator: View = binding.separatorBinding.separator

    /**
     * Resolved once at construction and used as the availability text colour when the slot is
     * unavailable.
     */
    private val defaultColor: Int = ViewUtils.getColorCompat(binding.root.context, ColorIds.DEFAULT_TEXT)

    @SuppressLint("SetTextI18n")
    override fun bind(item: MeetingSlot, coloring: AppColoring) {
        super.bind(item, coloring)
        with(binding) {
            availabilityText.setText(getAvailabilityTextRes(item.isAvailable))
            slotTimeText.text = item.slotTime
            toggleButton.setText(getToggleTextRes(item.isAvailable))
            // The listener gets the slot as bound, not a toggled copy; the row only shows a new
            // state after it is bound again.
            toggleButton.setOnClickListener { onToggleSlotListener(item) }
            toggleButton.setPressedTextColor(coloring.secondaryColor)
            availabilityText.setTextColor(if (item.isAvailable) coloring.textColor else defaultColor)
        }
        itemView.setOnClickListener { onToggleSlotListener(item) }
        // Only rows after the first show the divider; an unattached row reports -1 and hides it
        // too.
        separator.isVisible = bindingAdapterPosition > 0
    }

    @StringRes
    private fun getAvailabilityTextRes(isAvailable: Boolean) = if (isAvailable) StringIds.AVAILABLE else StringIds.NOT_AVAILABLE

    @StringRes
    private fun getToggleTextRes(isAvailable: Boolean) = if (isAvailable) StringIds.MAKE_UNAVAILABLE else StringIds.MAKE_AVAILABLE
}
