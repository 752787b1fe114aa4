/*
 * Listener for expanding and collapsing the meeting description, given to descriptionDelegate by
 * MeetingAdapter.
 */
package app.meetings.ui

interface MeetingDescriptionCallbacks {
    fun onExpandDescription()

    fun onCollapseDescription()
}
