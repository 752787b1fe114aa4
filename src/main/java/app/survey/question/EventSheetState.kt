/*
 * Either a hidden event sheet or one shown for an EventItem.
 */
package app.survey.question

import eventinfo.EventItem

sealed class EventSheetState {
    data object Hide : EventSheetState()
    data class Show(val event: EventItem) : EventSheetState()
}
