/*
 * Chooses which repository lookup supplies the pre-created messages for a meeting request. The
 * choice depends on how many people the request targets and whether an exhibitor is set.
 */
package com.dravono.apps.feature.briledor.meet

import com.dravono.apps.core.data.repository.PreCreatedMessagesRepository

class PreCreatedMessagesResolver(
    private val preCreatedMessagesRepository: PreCreatedMessagesRepository
) {
    suspend fun resolveMessages(meetingRequestTarget: MeetingRequestTarget): List<String> {
        val peopleIds = meetingRequestTarget.people.map { it.personId }
        val eventId = meetingRequestTarget.eventId

        return when {
            // Only one person with no exhibitor, an exhibitor with no people, or neither stays
            // here; one person plus an exhibitor goes to the people lookup with a single id.
            peopleIds.size <= 1 && (meetingRequestTarget.exhibitorId == null || peopleIds.isEmpty()) -> {
                if (peopleIds.size == 1) {
                    // Booking a meeting with single user
                   preCreatedMessagesRepository.getMessagesForPerson(
                        slugId = peopleIds.first(),
                        eventId = eventId
                    )
                } else if (meetingRequestTarget.exhibitorId != null) {
                    // Booking a meeting with exhibitor, no people
                    preCreatedMessagesRepository.getMessagesForExhibitor(
                        exhibitorId = meetingRequestTarget.exhibitorId,
                        eventId = eventId
                    )
                } else {
                    // With no people and no exhibitor, there is nothing to look up.
                    emptyList()
                }
            }
            else -> {
                // Booking a meeting with multiple peoples and/or a person with an exhibitor
                preCreatedMessagesRepository.getMessagesForPeople(
                    peopleIds = peopleIds,
                    eventId = eventId
                )
            }
        }
    }
}
