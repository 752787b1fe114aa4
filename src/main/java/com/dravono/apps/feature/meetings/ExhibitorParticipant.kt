/*
 * MeetingItem pairing exhibitor data with an organizer flag and UI status; data-class equality
 * compares all three.
 */
package com.dravono.apps.feature.meetings

import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi
import app.exhibitor.ExhibitorData

data class ExhibitorParticipant(
    val exhibitorData: ExhibitorData,
    val organizer: Boolean,
    val status: MeetingStatusUi,
) : MeetingItem()
