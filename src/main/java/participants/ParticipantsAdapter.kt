package participants

import android.view.ViewGroup
import chatmodel.Participant
import participants.ParticipantViewHolder.ParticipantCallbacks
import app.recycler.BaseListAdapter

/**
 * Every row it creates shares the one callbacks instance. Colours come from the base adapter's
 * coloring.
 */
class ParticipantsAdapter(
	private val callbacks: ParticipantCallbacks
) : BaseListAdapter<Participant, ParticipantViewHolder>() {
	override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
		holder.bind(items[position], coloring)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ParticipantViewHolder {
		return ParticipantViewHolder.create(parent, callbacks)
	}
}
