package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.core.ui.model.meetings.ActionSection
import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi

/** The organizer's row: the actions on their own participation. */
data class ActionStatus(val section: ActionSection) : MeetingStatus()

/** Another participant's row: their answer (message) with their name (arg), or nothing. */
sealed class StatusMessage : MeetingStatus() {
    object Hidden : StatusMessage()

    data class Shown(val message: MeetingStatusUi, val arg: String) : StatusMessage()
}
