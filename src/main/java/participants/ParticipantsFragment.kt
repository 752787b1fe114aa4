/*
 * Shows the current chat room's participants in a RecyclerView and filters them by name. Taps are
 * forwarded to the host-assigned callbacks. The last filter text is stored and replayed when the
 * view is created, so a filter requested earlier still takes effect. The binding's clear hook
 * detaches the adapter from the RecyclerView.
 */
package participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import chatmodel.Participant
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.chat.chatroom.ChatRoomStore
import databinding.FragmentParticipantsBinding
import participants.ParticipantViewHolder.ParticipantCallbacks
import javax.inject.Inject

class ParticipantsFragment : BaseFragment(), ParticipantCallbacks {

	companion object {
		fun create(): ParticipantsFragment {
			return ParticipantsFragment()
		}
	}

	@Inject
	lateinit var communicator: ChatRoomStore
	/**
	 * This stays null until a host assigns it, and taps are dropped while it is null.
	 */
	var callbacks: ParticipantCallbacks? = null
	private val adapter = ParticipantsAdapter(this)
	private var binding: FragmentParticipantsBinding by viewBinding(
		clearBinding = { it.clearAdapter() }
	)
	private var filterText: CharSequence? = null

	override fun onParticipantClicked(participant: Participant) {
		callbacks?.onParticipantClicked(participant)
	}

	fun filter(filter: CharSequence): Boolean {
		filterText = filter
		// Before injection there is no participant source, so the method only stores the text and
		// reports matches as true.
		if (::communicator.isInitialized.not()) return true
		// Matching is by substring, ignoring case. For example, "an" keeps "Dana" and "ANNA".
		val participants = this.participants.filter { it.name.contains(filter, ignoreCase = true) }
		adapter.setItems(participants)
		// A return of false tells the caller that nothing matches the filter.
		return participants.isNotEmpty()
	}

	val participants: List<Participant>
		get() {
			// With no chat room, the list is empty rather than failing.
			return communicator.chatRoom?.participants ?: emptyList()
		}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return FragmentParticipantsBinding.inflate(inflater, container, false).apply {
			binding = this
		}.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(binding) {
			recyclerView.layoutManager = LinearLayoutManager(view.context)
			recyclerView.adapter = adapter
		}

		// The full list is shown first, and any stored filter then narrows it.
		adapter.setItems(participants)
		filterText?.let(::filter)
	}

	private fun FragmentParticipantsBinding.clearAdapter() {
		recyclerView.adapter = null
	}
}
