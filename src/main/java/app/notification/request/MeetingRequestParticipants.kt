/*
 * Turns a submitted list of connection and meeting requests into fixed-width cards showing a name,
 * an optional message, answer buttons and a result label. ListAdapter diffs each new list with
 * Diff: rows match by id and are rebound when the item is no longer equal. Each bind reads the
 * item's RequestState. IDLE shows enabled buttons, LOADING keeps them on screen but disabled, and
 * any other state hides them and shows the state text. Taps go to the constructor's lambdas, and a
 * row only changes when the caller submits a list with a changed item.
 */
package app.notification.request

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.di.StringIds
import app.recycler.BaseViewHolder
import app.recycler.ColoringSource
import app.theme.AppColoring
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequest
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestItem
import com.dravono.apps.android.ui.notification.request.model.MeetingRequest
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemNotificationRequestBinding

/**
 * The pending requests of a carousel on the notifications tab: who asks and their message, with
 * accept and decline while no answer is under way, then the answer given. Each row is
 * [widthMultiplier] of the screen wide, so the next one peeks in.
 */
class MeetingRequestParticipants(
    private val appColoringProvider: ColoringSource,
    private val widthMultiplier: Float,
    private val onConnectionRequestClickListener: (ConnectionRequest) -> Unit,
    private val onMeetingRequestClickListener: (MeetingRequest) -> Unit,
    private val onRequestAcceptedListener: (RequestItem) -> Unit,
    private val onRequestRejectedListener: (RequestItem) -> Unit,
    private val onViewTimeConflictButtonClickListener: (MeetingRequest, Boolean) -> Unit,
) : ListAdapter<RequestItem, MeetingRequestParticipants.RequestViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val binding = ItemNotificationRequestBinding.inflate(parent.layoutInflater, parent, false)
        // The width is set on the inflated root before the holder exists. Inflating with the
        // parent and attachToRoot false gives the root layoutParams to set. For example, a 1080 px
        // screen with a multiplier of 0.85 gives 918 px rows.
        binding.root.layoutParams.width = (parent.resources.displayMetrics.widthPixels * widthMultiplier).toInt()
        return RequestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        // The colouring is read from the provider at every bind, so rows bound later pick up
        // whatever colouring it returns then.
        holder.bind(getItem(position), appColoringProvider.coloring)
    }

    inner class RequestViewHolder(private val binding: ItemNotificationRequestBinding) :
        BaseViewHolder<RequestItem>(binding.root) {

        override fun bind(item: RequestItem, coloring: AppColoring) {
            super.bind(item, coloring)
            val context = binding.root.context
            val requester = item.requester
            // Null name parts are dropped before joining, so a requester with only a first name
            // has no trailing space.
            binding.requesterName.text = listOfNotNull(requester.firstName, requester.lastName).joinToString(" ")
            // This when is used as a value with no else, so ConnectionRequestItem and
            // MeetingRequestItem must cover every RequestItem. A meeting request falls back to its
            // description when it has no message.
            val message = when (item) {
                is ConnectionRequestItem -> item.message
                is MeetingRequestItem -> item.message ?: item.description
            }
            binding.messageText.text = message
            // A null or empty message hides the line, so the row keeps no blank gap.
            binding.messageText.isVisible = !message.isNullOrEmpty()
            // A tap on the card opens the request by its kind. Every setter here runs on each bind
            // because recycled rows still carry the previous item's text, visibility and
            // listeners.
            binding.root.setOnClickListener {
                when (item) {
                    is ConnectionRequestItem -> onConnectionRequestClickListener(item)
                    is MeetingRequestItem -> onMeetingRequestClickListener(item)
                }
            }

            // A meeting invitation may overlap the user's agenda: its conflicts open in a sheet.
            binding.timeConflictButton.isVisible = item is MeetingRequestItem && item.state == RequestState.IDLE
            binding.timeConflictButton.text = context.getString(StringIds.notifViewTimeConflicts)
            binding.timeConflictButton.setTextColor(coloring.secondaryColor)
            // The listener is set on every row, but the button is visible only for idle meeting
            // requests. The cast to MeetingRequest is therefore reached only from those rows.
            binding.timeConflictButton.setOnClickListener {
                onViewTimeConflictButtonClickListener(item as MeetingRequest, true)
            }

            // IDLE and LOADING both keep the buttons on screen, but only IDLE enables them. A
            // second tap can't be sent while an answer is loading.
            val answering = item.state == RequestState.IDLE || item.state == RequestState.LOADING
            binding.acceptButton.isVisible = answering
            binding.declineButton.isVisible = answering
            binding.acceptButton.isEnabled = item.state == RequestState.IDLE
            binding.declineButton.isEnabled = item.state == RequestState.IDLE
            binding.acceptButton.text = context.getString(StringIds.meetingAccept)
            binding.declineButton.text = context.getString(StringIds.meetingDecline)
            // The listeners get the bound item as it is and don't change its state here; the
            // caller has to submit the LOADING or answered item.
            binding.acceptButton.setOnClickListener { onRequestAcceptedListener(item) }
            binding.declineButton.setOnClickListener { onRequestRejectedListener(item) }
            // Only ACCEPTED and REJECTED get a label. The else gives null, which clears any text
            // left from a recycled row.
            binding.stateText.text = when (item.state) {
                RequestState.ACCEPTED -> context.getString(StringIds.notifRequestAccepted)
                RequestState.REJECTED -> context.getString(StringIds.notifRequestDeclined)
                else -> null
            }
            // The state text is GONE rather than INVISIBLE while answering, so it takes no space
            // under the buttons.
            binding.stateText.visibility = if (answering) View.GONE else View.VISIBLE
        }
    }

    private object Diff : DiffUtil.ItemCallback<RequestItem>() {
        /**
         * Matching by id lets DiffUtil treat an IDLE to LOADING to ACCEPTED change as an update of
         * the same row rather than a removal and an insert.
         */
        override fun areItemsTheSame(oldItem: RequestItem, newItem: RequestItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: RequestItem, newItem: RequestItem) = oldItem == newItem
    }
}
