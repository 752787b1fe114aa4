package com.dravono.apps.feature.people.person

/**
 * Describe the visibility of the meeting section.
 * It might be [Hidden] or [Visible].
 */
sealed class MeetingVisibility {
    /**
     * Carries the id of the meeting the section refers to.
     */
    data class Visible(
        val meetingId: String,
        /**
         * Indicate if the meeting can be marked as "not held".
         */
        val notHeldActionAvailable: Boolean,
    ) : MeetingVisibility()

    /**
     * Carries no meeting data.
     */
    object Hidden : MeetingVisibility()
}
