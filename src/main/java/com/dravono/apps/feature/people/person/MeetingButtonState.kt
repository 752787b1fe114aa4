package com.dravono.apps.feature.people.person

/**
 * The general card's "book a meeting" button: hidden, enabled, or shown disabled with the reason.
 */
sealed class MeetingButtonState {
    data object None : MeetingButtonState()
    data object Default : MeetingButtonState()

    sealed class Disabled : MeetingButtonState() {
        /** The viewer is a guest or does not attend the event. */
        data object Restricted : Disabled()
        data object Booked : Disabled()
    }
}
