/*
 * Holds a roundtable's id, optional availability window, join, audio-only and moderation flags,
 * and optional background image URL.
 */
package app.meeting

import java.time.ZonedDateTime

data class RoundtableData(
    val id: String,
    val startDateTime: ZonedDateTime?,
    val endDateTime: ZonedDateTime?,
    val canJoin: Boolean,
    val audioOnly: Boolean,
    val canModerate: Boolean,
    val moderatedStage: Boolean,
    val backgroundImageUrl: String?
)
