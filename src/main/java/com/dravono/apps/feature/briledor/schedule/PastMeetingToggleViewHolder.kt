/*
 * Shows a schedule row holding a titled switch that turns past items on or off, drawn with Compose
 * inside an inflated layout. Factory.create inflates past_meeting_toggle into the parent and wraps
 * the binding. bind then redraws the switch each time a PastMeetingToggle is attached. Switch
 * changes go straight to the listener.
 */
package com.dravono.apps.feature.briledor.schedule

import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.briledor.R
import components.TitleSwitch
import components.contentInAppTheme
import databinding.PastMeetingToggleBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring

internal class PastMeetingToggleViewHolder private constructor(
    private val binding: PastMeetingToggleBinding,
    private val callbacks: PastMeetingToggleListener,
) : BaseViewHolder<PastMeetingToggle>(binding.root) {

    override fun bind(item: PastMeetingToggle, coloring: AppColoring) {
        super.bind(item, coloring)
        // setContent runs on every bind, so a recycled holder replaces the previous item's
        // composition instead of keeping it.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                // The meeting-specific title is used when the item has at least one meeting
                // schedule; otherwise the generic past-items title is shown.
                val toggleTitle = stringResource(
                    id = if (item.hasAtLeastOneMeetingSchedule) R.string.past_meetings_toggle_title else R.string.past_items_toggle_title
                )
                TitleSwitch(
                    title = toggleTitle,
                    checked = item.enablePastItems,
                    onCheckedChange = callbacks::onPastMeetingToggleChanged,
                )
            }
        }
    }

    interface PastMeetingToggleListener {
        fun onPastMeetingToggleChanged(enablePastItems: Boolean)
    }

    companion object Factory {
        fun create(parent: ViewGroup, callbacks: PastMeetingToggleListener): PastMeetingToggleViewHolder {
            val binding = PastMeetingToggleBinding.bind(
                parent.inflate(R.layout.past_meeting_toggle)
            )
            return PastMeetingToggleViewHolder(binding, callbacks)
        }
    }

}
