/*
 * A closed set of three meeting button actions, each mapped to one callback by dispatchAction.
 */
package app.meetings.ui

sealed class MeetingAction {
    data object JoinDiscussion : MeetingAction()

    data object JoinVideo : MeetingAction()

    data object CreateVideoRoom : MeetingAction()
}
