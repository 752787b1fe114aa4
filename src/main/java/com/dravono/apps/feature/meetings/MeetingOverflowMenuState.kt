/*
 * Describes the meeting overflow menu: hidden, or shown with a reschedule entry state and a cancel
 * flag. Only the reschedule state is Parcelable, so it can travel through a Bundle.
 */
package com.dravono.apps.feature.meetings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MeetingOverflowMenuState {

    data object Hidden : MeetingOverflowMenuState()

    data class Show(
        val rescheduleButtonState: RescheduleButtonState,
        val canShowCancelMeetingButton: Boolean,
    ) : MeetingOverflowMenuState()

    sealed class RescheduleButtonState : Parcelable {
        @Parcelize
        data object Possible : RescheduleButtonState()

        @Parcelize
        data class NotPossible(val reason: String) : RescheduleButtonState()
    }
}
