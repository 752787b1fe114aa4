/*
 * Works like the chip list, but its rows are ParticipantViewHolder instances. Each is created with
 * the shared ParticipantCallbacks and bound to the current item and coloring.
 */
package chat.video.ui

import android.view.ViewGroup
import com.dravono.apps.feature.chat.video.VideoParticipant as VideoOption
import app.recycler.BaseListAdapter

class OptionAdapter(private val callbacks: ParticipantViewHolder.ParticipantCallbacks) :
    BaseListAdapter<VideoOption, ParticipantViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder.create(parent, callbacks)

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }
}
