package participants

import android.view.ViewGroup
import chatmodel.Participant
import app.recycler.BaseListAdapter

/**
 * Binds the participant list to ParticipantViewHolder rows and hands the same callbacks object to
 * every created holder.
 */
class ParticipantsAdapter(
	private val callbacks: ParticipantViewHolder.ParticipantCallbacks
) : BaseListAdapter<Participant, ParticipantViewHolder>() {
	/** What a screen listing participants to mention does: a tap mentions the participant. */
	interface ParticipantCallbacks : ParticipantViewHolder.ParticipantCallbacks {
		fun onMentionSelected(participant: Participant)
		fun closeParticipants()
		/**
		 * This default routes any row tap to onMentionSelected, so implementers only supply the
		 * mention and close actions.
		 */
		override fun onParticipantClicked(participant: Participant) = onMentionSelected(participant)
	}

	override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
		// Both items and coloring belong to BaseListAdapter, and bind applies them to the holder.
		holder.bind(items[position], coloring)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ParticipantViewHolder {
		return ParticipantViewHolder.create(parent, callbacks)
	}
}
