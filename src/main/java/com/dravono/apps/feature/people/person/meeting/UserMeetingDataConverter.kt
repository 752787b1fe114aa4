/*
 * Builds the UserMeetingData variant for a participant from their meeting data. Hidden summaries
 * give Empty, and any future meetings give the list-based variant. Otherwise the mapper is asked
 * for an open-slots card, falling back to Empty when it returns none.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import usermeeting.ParticipantMeeting
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.feature.briledor.meet.OpenMeetingsUiMapper
import com.dravono.apps.feature.people.person.UserMeetingData

class UserMeetingDataConverter @Inject constructor(private val meetingCardGenerator: OpenMeetingsUiMapper) {

    fun convert(
        eventId: String,
        eventPersonId: String,
        userMeetingsData: ParticipantMeeting,
        timezoneSetting: TimezoneSetting,
    ): UserMeetingData {

        return when {
            // isHidden is checked first, so a hidden summary yields Empty even when future
            // meetings or slots exist.
            userMeetingsData.summary.isHidden -> UserMeetingData.Empty
            userMeetingsData.futureMeetings.isNotEmpty() ->
                UserMeetingData.UserMeetingDataWithMeetings(
                    eventId,
                    eventPersonId,
                    userMeetingsData.futureMeetings,
                    userMeetingsData.meetingSlots,
                    userMeetingsData.totalCount,
                    userMeetingsData.summary.displayName
                )

            else -> {
                // Only reached when there are no future meetings; the card is built from the
                // display name and meeting slots in the supplied setting's timezone.
                val card = meetingCardGenerator.create(
                    userMeetingsData.summary.displayName,
                    userMeetingsData.meetingSlots, timezoneSetting.zoneId
                )

                if (card != null) {
                    UserMeetingData.UserMeetingDataWithCard(
                        eventId, eventPersonId,
                        userMeetingsData.meetingSlots,
                        card,
                    )
                } else {
                    UserMeetingData.Empty
                }
            }
        }
    }
}
