package com.dravono.apps.feature.people.person

/**
 * The general card's buttons: a meeting button (to book one, or to ask the guest or non-attendee to
 * sign in or register first), or, without it, message and connect.
 */
sealed class MeetingButtonState {
    sealed class Meeting : MeetingButtonState() {
        /** The viewer is a guest or does not attend the event. */
        data object RequestAuthorization : Meeting()
        data object BookMeeting : Meeting()
    }

    data object Connect : MeetingButtonState()
}
