/*
 * Shows a team meetings row: the meeting count as text and a button whose taps hand the bound
 * item's link, possibly null, to onTeamClick. Holders come from create, which inflates the layout
 * against the parent.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.view.View
import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import android.view.LayoutInflater
import databinding.TeamMeetingsBinding

internal class TeamMeetingsViewHolder(
    private val binding: TeamMeetingsBinding,
    private val callbacks: TeamMeetingsCallbacks,
) : BaseViewHolder<TeamMeetings>(binding.root) {

    interface TeamMeetingsCallbacks {
        fun onTeamClick(teamUrl: String?)
    }

    override fun bind(item: TeamMeetings, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.meetingsCount.text = item.meetingsCount.toString()
        // Replaced on each bind so taps report the link of the item currently shown.
        binding.teamMeetingsButton.setOnClickListener { handleClick(holder = this, item = item, it = it) }
        binding.teamMeetingsButton.setTextColor(coloring.textColor)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: TeamMeetingsCallbacks,
        ): TeamMeetingsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return TeamMeetingsViewHolder(
                binding = TeamMeetingsBinding.inflate(layoutInflater, parent, false),
                callbacks = callbacks,
            )
        }

        /**
         * Lives in the companion, so it reaches the private callbacks through the holder passed
         * in.
         */
        private fun handleClick(holder: TeamMeetingsViewHolder, item: TeamMeetings, it: View) {
            holder.callbacks.onTeamClick(item.meetingsUrl)
        }
    }
}
