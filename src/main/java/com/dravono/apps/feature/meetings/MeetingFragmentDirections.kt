/*
 * Builds the navigation action to the meeting description screen; the factory returns the private
 * data class only as NavDirections.
 */
package com.dravono.apps.feature.meetings

import android.os.Bundle
import androidx.navigation.NavDirections

class MeetingFragmentDirections {
    /**
     * As a data class, two actions with equal fields compare equal.
     */
    private data class ActionMeetingDescription(
        val meetingId: String,
        val eventId: String,
        val description: String?
    ) : NavDirections {
        override val actionId: Int = MeetingViewIds.viewB

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("meetingId", this.meetingId)
                result.putString("eventId", this.eventId)
                result.putString("description", this.description)
                return result
            }
    }

    companion object {
        fun actionMeetingDescription(
            meetingId: String,
            eventId: String,
            description: String?
        ): NavDirections {
            return ActionMeetingDescription(meetingId, eventId, description)
        }
    }
}
