/*
 * Renders a themed Compose switch row in a list holder: each bind sets content with the switch
 * checked from the Boolean item, and each toggle passes the new checked value to
 * displayEmptySlotsClicked. Holders come from create.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import components.TitleSwitch
import components.contentInAppTheme
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import databinding.DisplayEmptySlotsBinding

internal class DisplayEmptySlotsViewHolder(
    private val binding: DisplayEmptySlotsBinding,
    private val callbacks: DisplayEmptySlotsCallbacks
) : BaseViewHolder<Boolean>(binding.root) {

    interface DisplayEmptySlotsCallbacks {
        fun displayEmptySlotsClicked(isChecked: Boolean)
    }

    override fun bind(item: Boolean, coloring: AppColoring) {
        super.bind(item, coloring)
        // setContent replaces the previous composition, so a rebound holder shows the new item's
        // value rather than one from an earlier bind.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                val displayEmptySlotsStringId = stringResource(id = BrileDorStyleIds.displayEmptySlots)
                // Keyed on callbacks, so the same function reference survives recompositions until
                // the callbacks object changes.
                val onToggled = remember(callbacks) { callbacks::displayEmptySlotsClicked }
                TitleSwitch(
                    title = displayEmptySlotsStringId,
                    checked = item,
                    enabled = true,
                    onCheckedChange = onToggled
                )
            }
        }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: DisplayEmptySlotsCallbacks
        ): DisplayEmptySlotsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return DisplayEmptySlotsViewHolder(
                binding = DisplayEmptySlotsBinding.inflate(layoutInflater, parent, false),
                callbacks = callbacks
            )
        }
    }
}
