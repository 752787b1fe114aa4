package app.meetings.ui

/**
 * What the meeting details' header and rating rows hand back to the page: answering, the
 * time-conflict sheet, the place's map, discussion, calls, the manage link and the rating.
 */
interface MeetingRateCallbacks {
    fun onGoingClicked()
    fun onNotGoingClicked()
    fun onShowConflictDialog(showConflictWithActionButtons: Boolean)
    fun onEditClicked()
    fun onMessageClicked()
    fun onJoinVideoClicked()
    fun onRoundtableActionClick()
    fun onRoundtableClick()
    fun onCopyIdClicked()
    fun onGreat()
    fun onNotGreat()
    fun onClearActions()
    fun onDialogDismissed()
}
