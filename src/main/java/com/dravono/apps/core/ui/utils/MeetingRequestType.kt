package com.dravono.apps.core.ui.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the booking flow does at its last step: book a new meeting, or move an existing one to the
 * chosen slot and place.
 */
sealed class MeetingRequestType : Parcelable {
    @Parcelize
    data object New : MeetingRequestType()

    @Parcelize
    data class Reschedule(val reschedulingMeetingId: String) : MeetingRequestType()
}
