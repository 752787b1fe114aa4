/*
 * Feeds VideoItem entries into ParticipantHolder rows. It takes no callbacks, so this adapter
 * gives the rows no click handling.
 */
package chat.video.ui

import android.view.ViewGroup
import com.dravono.apps.feature.chat.video.VideoItem
import app.recycler.BaseListAdapter

class ParticipantAdapter : BaseListAdapter<VideoItem, ParticipantHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantHolder =
        ParticipantHolder.create(parent)

    override fun onBindViewHolder(holder: ParticipantHolder, position: Int) {
        holder.bind(items[position], coloring)
    }
}
