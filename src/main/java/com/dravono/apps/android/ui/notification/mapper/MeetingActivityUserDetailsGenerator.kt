/*
 * Builds MeetingDetails title and details pairs from string resources, either naming one
 * participant or describing when an invitation expires.
 */
package com.dravono.apps.android.ui.notification.mapper

import androidx.annotation.StringRes
import app.di.StringIds
import app.meeting.Participant
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.model.meetings.ZonedDateTimeConverter
import meetingdetails.MeetingDetails
import java.time.ZonedDateTime

class MeetingActivityUserDetailsGenerator(
    private val provider: StringResourceProvider,
    private val zonedDateTimeConverter: ZonedDateTimeConverter,
) {
    /**
     * The title is always set, but the details are null when invitationExpiresAt is null.
     */
    suspend fun generateUserDetailsWithExpirationDate(eventId: String, invitationExpiresAt: ZonedDateTime?): MeetingDetails =
        MeetingDetails(
            title = provider.getString(StringIds.invitationExpirationTitle),
            details = generateDescription(eventId, invitationExpiresAt),
        )

    /**
     * A null participant yields null, and no strings are looked up.
     */
    fun toDetailsOrNull(
        participant: Participant?,
        @StringRes textRes: Int,
        @StringRes titleRes: Int,
    ): MeetingDetails? = participant?.let { createDetails(it, textRes, titleRes) }

    private fun createDetails(
        participant: Participant,
        @StringRes textRes: Int,
        @StringRes titleRes: Int,
    ): MeetingDetails =
        MeetingDetails(
            title = provider.getString(titleRes),
            details = provider.getString(textRes, participant.displayName),
        )

    /**
     * The converter receives the event id together with the time, and its remaining-days-or-time
     * text fills the expiration format string.
     */
    private suspend fun generateDescription(eventId: String, invitationExpiresAt: ZonedDateTime?): String? =
        invitationExpiresAt?.let {
            provider.getString(
                StringIds.invitationExpiresInFormat,
                zonedDateTimeConverter.convertToRemainingDaysOrTimeFormat(eventId, it),
            )
        }
}
