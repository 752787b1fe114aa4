package com.dravono.apps.feature.briledor.meet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the booking flow starts from: a proposed slot, an optional message and who the meeting is
 * with.
 */
@Parcelize
data class MeetingRequestParams(
    val slot: Slot,
    val message: String?,
    val requestTarget: MeetingRequestTarget,
) : Parcelable
