/*
 * MeetingItem for a person attending, with organizer and self flags, a header action and a UI
 * status.
 */
package com.dravono.apps.feature.meetings

import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi
import app.event.PersonData

data class UserParticipant(
    val userData: PersonData,
    val organizer: Boolean,
    val isMe: Boolean,
    val userActionButtonState: HeaderAction,
    val status: MeetingStatusUi,
) : MeetingItem() {

    /**
     * Recomputed on every read by joining first and last name with a single space.
     */
    val fullName: String get() = "${userData.firstName} ${userData.lastName}"
}
