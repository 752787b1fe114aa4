package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

/** What the user chose in the time-conflict sheet about the meeting it was opened for. */
sealed class TimeConflictBottomSheetEvent

/** Go to the meeting anyway. */
data class AcceptMeeting(val meetingId: String) : TimeConflictBottomSheetEvent()

data class DeclineMeeting(val meetingId: String) : TimeConflictBottomSheetEvent()

/** Closed without an answer. */
object Dismissed : TimeConflictBottomSheetEvent()

/** The sheet's host (its parent fragment, else its activity) hears the user's choice. */
interface TimeConflictBottomSheetCallbacks {
    fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent)
}
