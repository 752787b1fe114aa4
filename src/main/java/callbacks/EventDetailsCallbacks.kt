package callbacks

import app.events.list.CommunityActions

/** The event home's rows' actions, with those of its tweets section. */
interface EventDetailsCallbacks : CommunityActions {
    fun onDismiss()
    fun onProfileClicked(userScreenName: String, id: String)
    fun onSeeAllClicked()
    fun onRetryClick()
}
