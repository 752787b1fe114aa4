/*
 * Receives the reschedule and cancel choices made in the meeting overflow menu.
 */
package app.meetings.bottomsheets

interface MeetingOverflowListener {
    fun onRescheduleClicked()
    fun onCancelClicked()
}
