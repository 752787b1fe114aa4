/*
 * Renders one chat participant row. The avatar is loaded from a URL with a placeholder, and the
 * name is tinted with the theme's text color. The organization line is filled only for
 * ChatUserParticipant. A tap on the row reports the bound participant to the callbacks supplied at
 * creation.
 */
package participants

import android.view.View
import android.view.ViewGroup
import chatmodel.Participant
import chatmodel.ChatUserParticipant
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ParticipantItemBinding
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class ParticipantViewHolder private constructor(
	binding: ParticipantItemBinding,
	private val callbacks: ParticipantCallbacks
) : BaseViewHolder<Participant>(binding.root) {

	/**
	 * The listener is set once per holder, and onRootClicked reads item only when the tap happens.
	 * A reused holder therefore reports whichever participant it was last bound to.
	 */
	init {
		binding.root.setOnClickListener { onRootClicked(it) }
	}

	private val avatarView = binding.image
	private val nameView = binding.name
	private val organizationView = binding.organization

	override fun bind(item: Participant, coloring: AppColoring) {
		super.bind(item, coloring)
		avatarView.loadUrl(item.avatarUrl, DrawableIds.avatarPlaceholder)
		nameView.text = item.name
		// Other participant types set null, which clears organization text left from this holder's
		// previous row.
		organizationView.text = (item as? ChatUserParticipant)?.organization
		nameView.setTextColor(coloring.textColor)
	}

	private fun onRootClicked(view: View) {
		callbacks.onParticipantClicked(item)
	}

	companion object {
		fun create(parent: ViewGroup, callbacks: ParticipantCallbacks): ParticipantViewHolder {
			val inflater = parent.layoutInflater
			// The row is inflated without attaching it to parent, because the RecyclerView
			// attaches holder views itself.
			val binding = ParticipantItemBinding.inflate(inflater, parent, false)
			return ParticipantViewHolder(binding, callbacks)
		}
	}

	interface ParticipantCallbacks {
		fun onParticipantClicked(participant: Participant)
	}
}
