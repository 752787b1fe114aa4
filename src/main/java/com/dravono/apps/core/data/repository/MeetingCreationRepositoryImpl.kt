/*
 * Creates and reschedules meetings through the core meeting API: each call sends the params, hands
 * any payload errors to the error converter, then maps the returned meeting into MeetingData.
 * After a successful creation, each invited person is reported as a PENDING contact to the person
 * status repository.
 */
package com.dravono.apps.core.data.repository

import contact.ContactStatus
import app.meeting.MeetingCreationParams
import app.meeting.MeetingData
import app.meeting.MeetingDataMapper
import app.meeting.RescheduleMeetingParams
import com.dravono.apps.core.data.PersonStatusChange
import com.dravono.apps.core.data.PersonStatusChangeRequest
import com.dravono.apps.core.data.PersonStatusRepository
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient
import com.dravono.apps.core.graphql.GraphqlResponseException

class MeetingCreationRepositoryImpl(
    private val coreMeetingApiClient: CoreMeetingApiClient,
    private val meetingDetailsQueryConverter: MeetingDataMapper,
    private val graphqlResponseErrorConverter: GraphqlResponseErrorConverter,
    private val personStatusChangeCommunicator: PersonStatusRepository,
) : MeetingCreationRepository {

    /**
     * Sends one status change per id, in list order; duplicate ids send duplicate updates and an
     * empty list sends nothing.
     */
    private fun notifyPendingPeople(eventPeopleIds: List<String>) {
        eventPeopleIds.forEach { personId ->
            personStatusChangeCommunicator.updatePersonStatus(
                PersonStatusChange(
                    identifier = PersonStatusChangeRequest.PersonIdentifier(personId),
                    status = ContactStatus.PENDING
                )
            )
        }
    }

    @Throws(GraphqlResponseException::class)
    override suspend fun rescheduleMeeting(params: RescheduleMeetingParams): MeetingData {
        // No eventId or guest list is sent here; only the place, slot, description and message go
        // with the meeting id.
        val data = coreMeetingApiClient.rescheduleMeeting(
            meetingId = params.meetingId,
            placeId = params.placeId,
            slotId = params.slotId,
            description = params.description,
            message = params.message
        )
        // Errors are checked before the meeting is read; a missing errors list is passed on as
        // null, not as an empty list.
        graphqlResponseErrorConverter.handleErrors(data.response.errors?.map { it.payloadError })
        // requireNotNull throws IllegalArgumentException when the response carries no meeting, so
        // a null meeting never reaches the mapper.
        return meetingDetailsQueryConverter.convertMeeting(requireNotNull(data.response.meeting).meeting)
    }

    @Throws(GraphqlResponseException::class)
    override suspend fun createMeeting(params: MeetingCreationParams): MeetingData {
        // Bravano and people are sent as one guest list, with bravano first.
        val data = coreMeetingApiClient.createMeeting(
            guestIds = params.exhibitorIds + params.peopleIds,
            eventId = params.eventId,
            placeId = params.placeId,
            slotId = params.slotId,
            description = params.description,
            message = params.message
        )
        // The same error step as rescheduleMeeting runs before the meeting is read.
        graphqlResponseErrorConverter.handleErrors(data.response.errors?.map { it.payloadError })
        val result = meetingDetailsQueryConverter.convertMeeting(
            requireNotNull(data.response.meeting).meeting
        ).also {
            // Only peopleIds are marked PENDING, not bravano, and only after conversion
            // succeeds. A failed request or conversion skips this.
            notifyPendingPeople(params.peopleIds)
        }
        return result
    }
}
