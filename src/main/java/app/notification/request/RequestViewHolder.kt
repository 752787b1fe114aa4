/*
 * Binds a UserRequestItem into one request row. bind sets the row click, the message with its
 * status icon, the capitalized relative time, the sender's user data, the read state, the
 * accept/decline section and the post-action message. The three callbacks from the constructor are
 * wrapped in new lambdas on every bind, so each lambda captures the item currently shown. The two
 * renderers are created once per holder and reused on every bind.
 */
package app.notification.request

import android.view.View
import app.theme.AppColoring
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.notification.request.model.RequestActionState
import com.dravono.apps.android.ui.notification.request.model.UserRequestItem
import com.dravono.apps.core.ui.utils.getActionDetails
import com.dravono.apps.core.ui.utils.viewContext
import com.dravono.apps.core.ui.widget.AcceptDeclineState
import com.dravono.apps.core.ui.widget.AcceptDeclineView
import databinding.RequestBinding
import java.util.Locale
import app.recycler.BaseViewHolder

class RequestViewHolder(
    root: View,
    private val binding: RequestBinding,
    private val onRequestClicked: (UserRequestItem) -> Unit,
    private val onAcceptRequestClicked: (UserRequestItem) -> Unit,
    private val onDeclineRequestClicked: (UserRequestItem) -> Unit
) : BaseViewHolder<UserRequestItem>(root) {

    private val container: View = binding.requestContainer

    private val separator: View = binding.separatorIncluded.separator

    private val postActionMessageView = PostActionMessageRenderer()

    private val agoTimeView = ReadStateRenderer()

    /**
     * The accept and decline lambdas capture item, so a click reports the item bound at that time
     * rather than a later one.
     */
    private fun bindAcceptDecline(
        acceptDeclineView: AcceptDeclineView,
        item: UserRequestItem,
        appColoring: AppColoring
    ) {
        acceptDeclineView.bindSection(
            toWidgetState(item.getState()),
            appColoring,
            { onAcceptRequestClicked.invoke(item) },
            { onDeclineRequestClicked.invoke(item) }
        )
    }

    /**
     * The start icon comes from the raw message, which may be null. A null message falls back to
     * the default string formatted with the sender's first name.
     */
    private fun bindMessage(message: String?, userFirstName: String?, appColoring: AppColoring) {
        binding.messageText.setTextColor(appColoring.getTextColor())
        binding.messageText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            StatusIconResolver.resolveStatusIconRes(message), 0, 0, 0
        )
        binding.messageText.text = message ?: viewContext().getString(R.string.request_message_default, userFirstName)
    }

    /**
     * Only LOADING shows the loading state; every other RequestActionState maps to Idle.
     */
    private fun toWidgetState(itemState: RequestActionState): AcceptDeclineState =
        when (itemState) {
            RequestActionState.LOADING -> AcceptDeclineState.Loading
            else -> AcceptDeclineState.Idle
        }

    /**
     * The container listener is replaced on each bind, so a recycled holder reports the newly
     * bound item.
     */
    override fun bind(item: UserRequestItem, coloring: AppColoring) {
        super.bind(item, coloring)

        container.setOnClickListener { onRequestClicked.invoke(item) }

        bindMessage(item.getMessage(), item.getSender().getUser().getData().getFirstName(), coloring)
        // Locale.ROOT gives the same case mapping in every locale, e.g. "yesterday" becomes
        // "Yesterday".
        binding.agoText.text = getActionDetails(item.getCreatedAt(), viewContext())
            .replaceFirstChar { it.uppercase(Locale.ROOT) }
        binding.userView.getUserDataRenderer().bind(item.getSender().getUser())
        binding.userView.getUserDataRenderer().applyColoring(coloring)
        // Read state is applied to both the container and agoText.
        agoTimeView.render(container, binding.agoText, item.getReadState(), coloring)
        bindAcceptDecline(binding.acceptDeclineView, item, coloring)

        val requestState = item.getState()
        // The post-action message is rendered from the same state that drives the accept/decline
        // section.
        postActionMessageView.render(requestState, binding.postActionMessageIncluded)
    }

    /**
     * Gives the caller the separator view, which is otherwise private.
     */
    fun getSeparatorView(): View = separator
}
