package com.dravono.apps.feature.briledor.meet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * A meeting slot of an event as the booking steps pass it on, with the places it can be held at.
 */
@Parcelize
data class Slot(
    val eventId: String,
    val id: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val places: List<Place>,
) : Parcelable
