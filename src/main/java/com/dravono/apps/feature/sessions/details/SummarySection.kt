/*
 * Describes the summary section of a session details screen as one immutable list item, holding
 * the title, image, buttons, seats, times, place, tags and stream data, plus a derived live flag.
 */
package com.dravono.apps.feature.sessions.details

import app.program.list.SeatAvailability
import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.core.data.model.video.UniversalVideoStream
import com.dravono.apps.core.ui.adapter.tags.TextTagWithColorMode
import java.time.ZonedDateTime
import sessionbuttons.SessionButtonState

/**
 * isLive treats the interval as half-open: with startsAt 10:00 and endsAt 11:00 it is true at
 * 10:00 and false at 11:00, and it reads the clock on every access, so two reads may differ.
 */
data class SummarySection(
    val title: String,
    val isShareButtonVisible: Boolean,
    val imageUrl: String?,
    val sessionButtons: SessionButtonState,
    val allowBookmarkChange: Boolean,
    val seatsInfo: SeatAvailability,
    val startsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val type: String?,
    val place: Place,
    val tags: ImmutableList<TextTagWithColorMode>?,
    val stream: UniversalVideoStream? = null,
    val showTimeText: Boolean,
    val displayStartsAt: Boolean = true,
    val hasUserAgendaConflict: Boolean,
    val hasVideoStream: Boolean,
) : ViewItem() {
    /** Whether the session runs now, which the go hint needs. */
    val isLive: Boolean
        get() = ZonedDateTime.now().let { !it.isBefore(startsAt) && it.isBefore(endsAt) }
}
