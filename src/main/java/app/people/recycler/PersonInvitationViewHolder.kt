/*
 * Binds one PersonInvitation into a contact-request row: a title, an optional message, a status
 * chip tinted by request status, and accept and decline buttons that give way to a loader while
 * the item is loading. Taps go to ActionCallbacks with the item bound at that moment. The caller
 * decides what accept and decline do and rebinds with updated state.
 */
package app.people.recycler

import android.view.View
import androidx.core.view.isVisible
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.people.RequestStatus
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.setTextOrHide
import com.dravono.apps.core.ui.utils.setOptionalText
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.feature.people.StatusColors
import com.dravono.apps.feature.people.person.PersonInvitation
import databinding.ContactRequestBinding

class PersonInvitationViewHolder(
    binding: ContactRequestBinding,
    private val callbacks: ActionCallbacks,
) : BaseViewHolder<PersonInvitation>(binding.root) {

    /**
     * Views are looked up once per holder and reused on each bind as the holder is recycled.
     */
    private val statusText = binding.statusText
    private val titleText = binding.titleText
    private val messageText = binding.message
    private val messageIcon = binding.messageIcon
    private val acceptButton = binding.acceptButton
    private val declineButton = binding.declineButton
    private val loader = binding.loader

    override fun bind(item: PersonInvitation, coloring: AppColoring) {
        super.bind(item, coloring)

        titleText.text = item.title
        messageText.setTextOrHide(item.message)
        messageIcon.isVisible = item.message != null
        // SENT and CONFIRMED get fixed status colors; any other status, including null, falls back
        // to the coloring's secondary color.
        val color = when (item.status) {
            RequestStatus.SENT -> context.colorOf(StatusColors.sent)
            RequestStatus.CONFIRMED -> context.colorOf(StatusColors.confirmed)
            else -> coloring.secondaryColor
        }
        val colorStateList = color.toColorStateList()
        statusText.setOptionalText(item.status?.titleRes)
        statusText.backgroundTintList = colorStateList

        // Listeners are replaced on every bind, so a recycled holder reports the item it currently
        // shows.
        acceptButton.setOnClickListener { onAcceptClicked(item, it) }
        declineButton.setOnClickListener { onDeclineClicked(item, it) }

        titleText.setTextColor(coloring.secondaryColor)
        messageText.setTextColor(coloring.textColor)
        acceptButton.backgroundTintList = coloring.secondaryColor.toColorStateList()

        // While isLoading is true, both buttons are hidden and only the loader is visible.
        listOf(acceptButton, declineButton).forEach {
            it.isVisible = !item.isLoading
        }
        loader.isVisible = item.isLoading
    }

    private fun onAcceptClicked(item: PersonInvitation, view: View) {
        callbacks.onAccept(item)
    }

    private fun onDeclineClicked(item: PersonInvitation, view: View) {
        callbacks.onDecline(item)
    }

    /**
     * Implemented by the list's owner; each method receives the invitation that was bound when the
     * tap happened.
     */
    interface ActionCallbacks {
        fun onAccept(item: PersonInvitation)
        fun onDecline(item: PersonInvitation)
    }
}
