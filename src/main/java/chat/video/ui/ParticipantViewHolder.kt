/*
 * Shows one video call participant as a clickable user row in a recycler list. create inflates the
 * item layout and builds the holder, and init wires clicks on the user view to the caller's
 * ParticipantCallbacks. bind then picks the richest data the participant carries and passes it to
 * the user view's renderer, falling back to the bare name.
 */
package chat.video.ui

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.widget.user.SmallUserInfoView
import com.dravono.apps.feature.chat.video.MeetingParticipant2 as EventPersonParticipant
import com.dravono.apps.feature.chat.video.UserParticipant
import com.dravono.apps.feature.chat.video.VideoParticipant
import databinding.VideoParticipantItemBinding as ParticipantItemBinding
import participant.PersonParticipant
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class ParticipantViewHolder private constructor(
    binding: ParticipantItemBinding,
    private val callbacks: ParticipantCallbacks
) : BaseViewHolder<VideoParticipant>(binding.root) {

    private val userView: SmallUserInfoView = binding.userView

    init {
        userView.setOnClickListener {
            // item is read when the click happens, not when the listener is set, so the callback
            // gets the participant held at click time.
            callbacks.onParticipantClicked(item)
        }
    }

    override fun bind(item: VideoParticipant, coloring: AppColoring) {
        super.bind(item, coloring)

        // Branches are tried in order. A UserParticipant wrapping a PersonParticipant binds the
        // full person. Any other non-null person binds only its name and imageUrl. Otherwise an
        // EventPersonParticipant's person binds its name and pictureUrl.
        val participant = item as? UserParticipant
        val person = (participant?.person as? PersonParticipant)?.person
        when {
            person != null -> {
                userView.userDataRenderer.bind(person)
                // Each matching branch returns, so the name-only fallback below never overwrites
                // the row.
                return
            }
            participant?.person != null -> participant.person?.let {
                userView.userDataRenderer.bind(
                    userName = it.name,
                    userImageUrl = it.imageUrl,
                    userCompany = null,
                    userTitle = null,
                    isVip = false
                )
                return
            }
            else -> (item as? EventPersonParticipant)?.person?.let {
                userView.userDataRenderer.bind(
                    userName = it.name,
                    userImageUrl = it.pictureUrl,
                    userCompany = null,
                    userTitle = null,
                    isVip = false
                )
                return
            }
        }
        // This is reached when no branch found a person, e.g. a UserParticipant with a null person
        // that is not an EventPersonParticipant. The row then shows item.name with no image.
        userView.userDataRenderer.bind(
            userName = item.name,
            userImageUrl = null,
            userCompany = null,
            userTitle = null,
            isVip = false
        )
    }

    interface ParticipantCallbacks {
        fun onParticipantClicked(participant: VideoParticipant)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: ParticipantCallbacks
        ): ParticipantViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val binding = ParticipantItemBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            return ParticipantViewHolder(binding, callbacks)
        }
    }
}
