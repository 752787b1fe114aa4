/*
 * Actions the events screen forwards: refresh, opening a profile by screen name and id, see all,
 * and dismiss.
 */
package app.events.list

interface EventsScreenCallbacks {
    fun onRefresh()
    fun onProfileClicked(userScreenName: String, id: String)
    fun onSeeAllClicked()
    fun onDismiss()
}
