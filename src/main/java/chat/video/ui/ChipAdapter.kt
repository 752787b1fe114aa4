/*
 * Turns a list of VideoOption entries into square chip rows. Each holder is created with the
 * shared click listener and bound to the adapter's current item and coloring.
 */
package chat.video.ui

import android.view.ViewGroup
import com.dravono.apps.feature.chat.video.VideoParticipant as VideoOption
import app.recycler.BaseListAdapter

class ChipAdapter(private val callbacks: ChipHolder.ChipClickListener) :
    BaseListAdapter<VideoOption, ChipHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder.create(parent, callbacks)

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.bind(items[position], coloring)
    }
}
