/*
 * Shows a GeneralSection as a RecyclerView item by hosting the Compose GeneralCardView inside the
 * inflated binding's composeView, themed with the AppColoring passed to bind. Each
 * PersonProfileAction the card emits is turned into a call on the GeneralCardCallbacks given at
 * construction. create builds a holder from a parent, and bind may run many times on the same
 * holder as it is recycled.
 */
package app.people.recycler

import android.view.ViewGroup

import app.recycler.BaseViewHolder
import app.theme.AppColoring

import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.people.person.GeneralSection

import components.contentInAppTheme

import databinding.MediaFieldBinding

class GeneralCardViewHolder(
    private val binding: MediaFieldBinding,
    private val callbacks: GeneralCardCallbacks
) : BaseViewHolder<GeneralSection>(binding.root) {

    /**
     * super.bind runs first, then setContent replaces any earlier composition, so a recycled
     * holder redraws with the new item and coloring, not the old ones.
     */
    override fun bind(item: GeneralSection, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                GeneralCardView(
                    generalSection = item,
                    callbacks = this::onGeneralCardComposeViewEvent
                )
            }
        }
    }

    /**
     * Receives every action the card reports; only ImageClicked carries data, and its url is
     * passed on, while the other actions map to argument-free callbacks.
     */
    private fun onGeneralCardComposeViewEvent(event: PersonProfileAction) {
        when (event) {
            is PersonProfileAction.ImageClicked -> callbacks.onEmailClicked(event.url)
            PersonProfileAction.BookMeeting -> callbacks.onCardClick()
            PersonProfileAction.ConnectClick -> callbacks.onConnect()
            PersonProfileAction.GeneralCardEdit -> callbacks.onEditClick()
            PersonProfileAction.RequestAuthorization -> callbacks.onDetailsClick()
            PersonProfileAction.SendMessage -> callbacks.onMessageClick()
            PersonProfileAction.SharePersonProfileClicked -> callbacks.onShareClick()
            PersonProfileAction.VideoCall -> callbacks.onVideoCallClick()
        }
    }

    interface GeneralCardCallbacks {
        fun onEmailClicked(url: String)
        fun onDetailsClick()
        fun onEditClick()
        fun onCardClick()
        fun onRemoveClick()
        fun onShareClick()
        fun onMessageClick()
        fun onConnect()
        fun onVideoCallClick()
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: GeneralCardCallbacks): GeneralCardViewHolder {
            // attachToParent is false because the RecyclerView adds the item view to the parent
            // itself.
            val binding = MediaFieldBinding.inflate(parent.layoutInflater, parent, false)
            return GeneralCardViewHolder(binding, callbacks)
        }
    }
}
