/*
 * Derives from a MeetingStatus whether the user counts as attending; the card forwards this as
 * whether the conflict view shows action buttons.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.core.ui.model.meetings.ActionSection

// Only meeting and conflict action sections count as attending
val MeetingStatus.isAttending: Boolean
    get() = when (this) {
        is ActionStatus -> when (section) {
            ActionSection.Invitation -> false
            ActionSection.Join -> true
            ActionSection.Conflict -> true
        }
        StatusMessage.Hidden -> false
        is StatusMessage.Shown -> false
    }
