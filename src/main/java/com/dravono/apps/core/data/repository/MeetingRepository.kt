/*
 * Turns the meeting API client's GraphQL results into app meeting models through injected
 * converters, and runs each call on ioDispatcher. One-shot operations are suspend functions that
 * switch to ioDispatcher with withContext. Streams are Flows moved there with flowOn, and paged
 * meetings come as an RxJava Observable. Meeting details can be enriched with a reschedule slot:
 * the participants are split into exhibitor ids and person ids and sent to SlotsRepository.
 * Participation changes publish the meeting id to the shared MeetingIdEvents store, which
 * observers read back.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.android.coreapi.fragment.MeetingWithBasicAgendaConflict
import com.dravono.apps.core.data.MeetingIdEvents
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.meeting.MeetingAndRoundtableData
import app.meeting.MeetingData
import app.meeting.MeetingDataMapper
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.meeting.MeetingDetailWithReschedulableSlotAvailability
import app.meeting.MeetingWithAgendaConflictStatusConverter
import app.meeting.MyMeetingsConverter
import app.meeting.MyMeetingsData
import app.meeting.Participant
import app.meeting.UserAgendaConflictsData
import app.meeting.UserAgendaConflictsDataConverter
import roundtable.RoundtableDetails
import meetings.MeetingSlot2
import meetings.SlotSearchRequest
import io.reactivex.rxjava3.core.Observable
import upcoming.UpcomingMeetings
import upcomingmeeting.UpcomingMeetingsQueryConverter
import usermeeting.ParticipantMeeting
import usermeeting.UserMeetingsQueryConverter

/**
 * Meeting data. Suspend members return a single result per call, while Flow members keep
 * delivering values for as long as they are collected.
 */
class MeetingRepository(
    private val coreApolloClient: CoreApolloClient,
    private val coreMeetingApiClient: CoreMeetingApiClient,
    private val slotsRepository: SlotsRepository,
    private val myMeetingConverter: MyMeetingsConverter,
    private val meetingChangeStorage: MeetingIdEvents,
    private val userMeetingsQueryConverter: UserMeetingsQueryConverter,
    private val upcomingMeetingsQueryConverter: UpcomingMeetingsQueryConverter,
    private val userAgendaConflictsDataConverter: UserAgendaConflictsDataConverter,
    private val meetingDetailsQueryConverter: MeetingDataMapper,
    private val meetingDataWithAgendaConflictStatusConverter: MeetingWithAgendaConflictStatusConverter,
    private val graphqlResponseErrorConverter: GraphqlResponseErrorConverter,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Converts the meeting and then publishes its id to meetingChangeStorage, which
     * observeMeetingIds exposes. Of the methods here, only
     * setParticipantGoing (and updateMeetingGoing through it) publishes this way.
     */
    private fun convertAndCacheMeeting(meetingWithBasicAgendaConflict: MeetingWithBasicAgendaConflict):
        MeetingDataWithAgendaConflictStatus {
        // The id is emitted only after convert returns, so a meeting whose conversion throws never
        // reaches observers.
        return meetingDataWithAgendaConflictStatusConverter
            .convert(meetingWithBasicAgendaConflict).also { meetingDataWithAgendaConflictStatus ->
                meetingChangeStorage.emitMeetingId(meetingDataWithAgendaConflictStatus.meetingData.id)
            }
    }

    /**
     * Searches for one slot that suits all the given exhibitors and people together. Any Exception
     * from the search becomes null, so callers cannot tell a failed search from a search that
     * found no slot.
     */
    private suspend fun getFirstAvailableSlotToReschedule(
        eventId: String,
        exhibitorIds: List<String>,
        peopleIds: List<String>
    ): MeetingSlot2? {
        return try {
            slotsRepository.getSlotForParticipants(eventId, SlotSearchRequest(exhibitorIds, peopleIds))
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * When canReschedule is false this returns null without any network call. Otherwise
     * participants are split by subtype, and any other Participant subtype is ignored. For
     * example, one exhibitor and two people give a search with one exhibitor id and two person
     * ids.
     */
    private suspend fun findSlotToRescheduleForMeetingData(data: MeetingData): MeetingSlot2? {
        return if (data.canReschedule) {
            val eventId = data.eventId
            val exhibitorIds = data.meetingParticipants
                .filterIsInstance<Participant.ExhibitorParticipant>()
                .map { it.exhibitorData.id }
            val peopleIds = data.meetingParticipants.filterIsInstance<Participant.PersonParticipant>().map {
                it.personData.personId
            }
            getFirstAvailableSlotToReschedule(eventId, exhibitorIds, peopleIds)
        } else {
            null
        }
    }

    /**
     * The slot search runs in the caller's context. Both callers, getMeetingData and
     * updateMeetingGoing, call this inside withContext(ioDispatcher).
     */
    private suspend fun getMeetingDetailsWithReschedulableSlot(
        meetingDataWithAgendaConflictStatus: MeetingDataWithAgendaConflictStatus
    ) = MeetingDetailWithReschedulableSlotAvailability(
        meetingDataWithAgendaConflictStatus,
        findSlotToRescheduleForMeetingData(meetingDataWithAgendaConflictStatus.meetingData)
    )

    /**
     * A null description is passed to the client as is. The updated meeting comes back through
     * MeetingDataMapper, not through the agenda-conflict converter.
     */
    suspend fun updateDescription(meetingId: String, description: String?): MeetingData = withContext(ioDispatcher) {
        coreMeetingApiClient.updateMeetingDescription(
            meetingId,
            description
        ).let {
            // Errors go to the error converter before the meeting is read. If that call returns
            // normally and the meeting is still null, requireNotNull throws
            // IllegalArgumentException.
            graphqlResponseErrorConverter.handleErrors(it.response.errors?.map { it.payloadError })
            requireNotNull(it.response.meeting).meeting
        }
        .let {
            meetingDetailsQueryConverter.convertMeeting(it)
        }
    }

    /**
     * Emits the user's agenda conflicts each time the client's flow emits. eventId goes both to
     * the query and to the converter.
     */
    fun observeMeeting(eventId: String, meetingId: String): Flow<UserAgendaConflictsData> {
        return coreMeetingApiClient.getMeetingUserAgendaConflicts(eventId, meetingId).map {
            userAgendaConflictsDataConverter.toMeetingUserAgendaConflicts(eventId, it.response.userAgendaConflicts)
        }.flowOn(ioDispatcher)
    }

    /**
     * meetingsLimit is nullable, and nothing here puts a bound on it.
     */
    fun getMeetingsForParticipant(
        userId: String,
        eventId: String,
        eventPersonId: String,
        meetingsLimit: Int?
    ): Flow<ParticipantMeeting> {
        // meetingsLimit goes to the client unchanged, and each response is converted separately.
        return coreMeetingApiClient.fetchMeetingsWithUser(userId, eventId, eventPersonId, meetingsLimit)
            .map {
                userMeetingsQueryConverter.convert(it)
            }.flowOn(ioDispatcher)
    }

    /**
     * Counts pass through without mapping; only the dispatcher changes.
     */
    fun observeMeetingCount(exhibitorId: String, eventId: String): Flow<Int> {
        return coreMeetingApiClient.getExhibitorMeetingCount(exhibitorId, eventId)
            .flowOn(ioDispatcher)
    }

    /**
     * Calls markMeetingAsNotHeld and returns the meeting from its result. A missing meeting makes
     * requireNotNull throw IllegalArgumentException.
     */
    suspend fun getMeetingStatus(meetingId: String): MeetingDataWithAgendaConflictStatus = withContext(ioDispatcher) {
        coreMeetingApiClient.markMeetingAsNotHeld(meetingId)
            .let {
                meetingDataWithAgendaConflictStatusConverter.convert(requireNotNull(it.result.meeting).meetingWithBasicAgendaConflict)
            }
    }

    /**
     * Each emission is mapped with the user variant of the upcoming-meetings converter.
     */
    fun observeUserStatus(eventId: String, userId: String): Flow<UpcomingMeetings> {
        return coreMeetingApiClient.getUserUpcomingMeetings(eventId, userId).map {
            upcomingMeetingsQueryConverter.toUserUpcomingMeetings(eventId, it.upcomingMeetings)
        }.flowOn(ioDispatcher)
    }

    /**
     * Calls joinRoundtable and requires both the room data fragment and the meeting entity, so the
     * caller gets both or an exception. apiKey, sessionId and token are copied into
     * RoundtableDetails unchanged.
     */
    suspend fun getMeetingDetails(meetingId: String): MeetingAndRoundtableData = withContext(ioDispatcher) {
        coreMeetingApiClient.joinRoundtable(meetingId)
            .let {
                val roomData = requireNotNull(it.response.roomData?.onCore_VonageRoundtableRoomData)
                val meetingWithConflicts = requireNotNull(it.response.entity?.meetingWithBasicAgendaConflict)
                MeetingAndRoundtableData(
                    meetingData = meetingDataWithAgendaConflictStatusConverter.convert(meetingWithConflicts),
                    vontageRoundtableRoom = RoundtableDetails(
                        apiKey = roomData.apiKey,
                        sessionId = roomData.sessionId,
                        token = roomData.token
                    )
                )
            }
    }

    /**
     * Takes a participant id, not a meeting id; the meeting to convert is read from the mutation
     * result.
     */
    suspend fun setParticipantGoing(participantId: String, going: Boolean): MeetingDataWithAgendaConflictStatus = withContext(ioDispatcher) {
        coreMeetingApiClient.updateMeetingParticipationStatus(participantId, going)
            .let {
                // Unlike getMeetingStatus and rateMeeting, this path also emits the
                // meeting id to observers.
                convertAndCacheMeeting(it.meeting.meeting.meetingWithBasicAgendaConflict)
            }
    }

    /**
     * The cancel result is discarded, and the function returns Unit once the call completes.
     */
    suspend fun deleteMeeting(meetingId: String) {
        withContext(ioDispatcher) {
            coreMeetingApiClient.cancelMeeting(meetingId)
        }
    }

    /**
     * Fetches and converts the meeting, then runs the slot search. When canReschedule is true, one
     * call therefore makes two remote requests.
     */
    suspend fun getMeetingData(meetingId: String): MeetingDetailWithReschedulableSlotAvailability = withContext(ioDispatcher) {
        coreMeetingApiClient
            .fetchMeetingDetails(meetingId)
            .let {
                meetingDataWithAgendaConflictStatusConverter.convert(it.response.meetingWithBasicAgendaConflict)
            }
            .let {
                getMeetingDetailsWithReschedulableSlot(it)
            }
    }

    /**
     * Returns the event's hasValidMeetingRules flag from the meeting-rules query.
     */
    suspend fun hasMeetings(eventId: String): Boolean = withContext(ioDispatcher) {
        coreMeetingApiClient.getMeetingRules(eventId)
            .event.hasValidMeetingRules
    }

    suspend fun updateMeetingGoing(meetingData: MeetingDetailWithReschedulableSlotAvailability, going: Boolean): MeetingDetailWithReschedulableSlotAvailability {
        // With no userParticipant or no participant id, the input is returned unchanged and no
        // request is sent.
        return meetingData.meetingDataWithAgendaConflictStatus.meetingData.userParticipant?.id?.let {
            withContext(ioDispatcher) {
                setParticipantGoing(it, going = going).let {
                    if (going) {
                        // When going is true, the earlier reschedule slot is kept through copy and
                        // only the meeting part is replaced.
                        meetingData.copy(meetingDataWithAgendaConflictStatus = it)
                    } else {
                        // Not going: look up a slot the meeting can be rescheduled to
                        getMeetingDetailsWithReschedulableSlot(it)
                    }
                }
            }
        } ?: meetingData
    }

    fun observeMeetingIds(): Flow<String> {
        // Receives ids emitted by convertAndCacheMeeting.
        return meetingChangeStorage.getMeetingIds()
    }

    /**
     * Uses coreApolloClient rather than the meeting client and applies no dispatcher. Threading is
     * left to whoever subscribes.
     */
    fun getMeetingPagingData(eventId: String): Observable<MyMeetingsData> = coreApolloClient
        .myMeetings(eventId)
        .map { myMeetingConverter.convert(it) }

    fun observeExhibitorStatus(eventId: String, exhibitorId: String): Flow<UpcomingMeetings> {
        // exhibitorId is passed to the converter as well as the query.
        return coreMeetingApiClient.getExhibitorUpcomingMeetings(eventId, exhibitorId).map {
            upcomingMeetingsQueryConverter.toExhibitorUpcomingMeetings(eventId, exhibitorId, it.upcomingMeetings)
        }.flowOn(ioDispatcher)
    }

    suspend fun rateMeeting(meetingId: String, rating: Float): MeetingDataWithAgendaConflictStatus = withContext(ioDispatcher) {
        // A null result makes requireNotNull throw IllegalArgumentException before conversion.
        coreMeetingApiClient.sendMeetingFeedback(meetingId, rating)
            .let { result -> meetingDataWithAgendaConflictStatusConverter.convert(requireNotNull(result.result).meeting.meetingWithBasicAgendaConflict) }
    }
}
