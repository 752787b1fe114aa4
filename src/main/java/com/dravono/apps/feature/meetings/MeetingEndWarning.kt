/*
 * Lists the four outcomes a meeting-end check can report, with NoWarning as an explicit "nothing
 * to show" state.
 */
package com.dravono.apps.feature.meetings

sealed class MeetingEndWarning {
    /**
     * toString is overridden to short labels, so CancelledWarning prints as Cancelled rather than
     * its object name.
     */
    data object CancelledWarning : MeetingEndWarning() {
        override fun toString(): String = "Cancelled"
    }
    data object EndedWarning : MeetingEndWarning() {
        override fun toString(): String = "Ended"
    }
    data object NoWarning : MeetingEndWarning() {
        override fun toString(): String = "NoWarning"
    }
    data object RescheduledWarning : MeetingEndWarning() {
        override fun toString(): String = "Rescheduled"
    }
}
