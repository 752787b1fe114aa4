/*
 * Wraps each meeting query and mutation of the core API in a thin call on the shared ApolloClient.
 * Details, rules and every mutation suspend, reading the first data of toDataFlow or the result of
 * executeMutation. Agenda conflicts, counts and upcoming or shared meetings are returned as Flows
 * for the caller to collect. Mutations hand back their whole payload data, so callers read its
 * fields. Nullable arguments become absent Optionals through presentIfNotNull, except in
 * updateMeetingDescription, which always sends the description, null included.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.CancelMeetingMutation
import com.dravono.apps.android.coreapi.CreateMeetingMutation
import com.dravono.apps.android.coreapi.ExhibitorMeetingCountQuery
import com.dravono.apps.android.coreapi.ExhibitorUpcomingMeetingsQuery
import com.dravono.apps.android.coreapi.JoinMeetingRoundtableMutation
import com.dravono.apps.android.coreapi.MarkMeetingAsNotHeldMutation
import com.dravono.apps.android.coreapi.MeetingDetailsQuery
import com.dravono.apps.android.coreapi.MeetingRulesQuery
import com.dravono.apps.android.coreapi.MeetingUserAgendaConflictsQuery
import com.dravono.apps.android.coreapi.RescheduleMeetingMutation
import com.dravono.apps.android.coreapi.SendMeetingFeedbackMutation
import com.dravono.apps.android.coreapi.UpdateMeetingDescriptionMutation
import com.dravono.apps.android.coreapi.UpdateMeetingParticipationStatusMutation
import com.dravono.apps.android.coreapi.UserMeetingsQuery
import com.dravono.apps.android.coreapi.UserUpcomingMeetingsQuery
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The meeting operations of the core API. Suspend methods wait for one operation's data and flows
 * give a query's data; GraphQL errors fail them with GraphQlException.
 */
class CoreMeetingApiClient(
    private val apiClient: ApolloClient,
) {

    /**
     * first() returns the query's first data and cancels the flow, so any later emission is never
     * seen.
     */
    suspend fun fetchMeetingDetails(meetingId: String): MeetingDetailsQuery.Data =
        apiClient.query(MeetingDetailsQuery(meetingId = meetingId)).toDataFlow().first()

    /**
     * Keyed by the participant's id rather than the meeting's; the boolean is sent as given.
     */
    suspend fun updateMeetingParticipationStatus(participantId: String, going: Boolean): UpdateMeetingParticipationStatusMutation.Data =
        apiClient.executeMutation(UpdateMeetingParticipationStatusMutation(participantId = participantId, going = going))

    /** The user's sessions and meetings that overlap the meeting. */
    fun getMeetingUserAgendaConflicts(eventId: String, meetingId: String): Flow<MeetingUserAgendaConflictsQuery.Data> =
        apiClient.query(MeetingUserAgendaConflictsQuery(eventId = eventId, meetingId = meetingId)).toDataFlow()

    /**
     * Returns the mutation's data unchecked; nothing here looks inside the payload.
     */
    suspend fun cancelMeeting(meetingId: String): CancelMeetingMutation.Data =
        apiClient.executeMutation(CancelMeetingMutation(meetingId = meetingId))

    /**
     * Sends only the meeting id, as cancelMeeting does; the two differ just in the mutation sent.
     */
    suspend fun markMeetingAsNotHeld(meetingId: String): MarkMeetingAsNotHeldMutation.Data =
        apiClient.executeMutation(MarkMeetingAsNotHeldMutation(meetingId = meetingId))

    /**
     * The Float rating widens to Double for the argument. For example, 4.5f becomes exactly 4.5,
     * while 4.1f becomes about 4.099999904632568, since the widening keeps the float's binary
     * value.
     */
    suspend fun sendMeetingFeedback(meetingId: String, rating: Float): SendMeetingFeedbackMutation.Data =
        apiClient.executeMutation(SendMeetingFeedbackMutation(meetingId = meetingId, rating = rating.toDouble()))

    /**
     * Takes the meeting's id, whereas CoreApolloClient.joinRoundtable takes a planning id for a
     * session's roundtable.
     */
    suspend fun joinRoundtable(meetingId: String): JoinMeetingRoundtableMutation.Data =
        apiClient.executeMutation(JoinMeetingRoundtableMutation(meetingId = meetingId))

    /** A refused change comes back in the payload's errors. */
    suspend fun updateMeetingDescription(meetingId: String, description: String?): UpdateMeetingDescriptionMutation.Data =
        apiClient.executeMutation(UpdateMeetingDescriptionMutation(meetingId = meetingId, description = Optional.present(description)))

    /** Whether the event lets its people request meetings. */
    suspend fun getMeetingRules(eventId: String): MeetingRulesQuery.Data =
        apiClient.query(MeetingRulesQuery(eventId = eventId)).toDataFlow().first()

    /** The exhibitor's meetings in the event. */
    fun getExhibitorMeetingCount(exhibitorId: String, eventId: String): Flow<Int> =
        apiClient.query(ExhibitorMeetingCountQuery(exhibitorId = exhibitorId, eventId = eventId)).toDataFlow()
            .map { it.exhibitor.meetingCount }

    /**
     * eventId comes first here but second in fetchMeetingsWithUser. Both parameters are Strings,
     * so a swapped positional call still compiles.
     */
    fun getUserUpcomingMeetings(eventId: String, userId: String): Flow<UserUpcomingMeetingsQuery.Data> =
        apiClient.query(UserUpcomingMeetingsQuery(eventId = eventId, userId = userId)).toDataFlow()

    /** The person's meetings still to come with the user (at most meetingsLimit), and the slots they have free. */
    fun fetchMeetingsWithUser(userId: String, eventId: String, eventPersonId: String, meetingsLimit: Int?): Flow<UserMeetingsQuery.Data> =
        apiClient.query(
            UserMeetingsQuery(
                userId = userId,
                eventId = eventId,
                eventPersonId = eventPersonId,
                meetingsLimit = Optional.presentIfNotNull(meetingsLimit),
            ),
        ).toDataFlow()

    /**
     * eventId precedes exhibitorId here but follows it in getExhibitorMeetingCount. Named
     * arguments keep the two from being swapped unnoticed.
     */
    fun getExhibitorUpcomingMeetings(eventId: String, exhibitorId: String): Flow<ExhibitorUpcomingMeetingsQuery.Data> =
        apiClient.query(ExhibitorUpcomingMeetingsQuery(eventId = eventId, exhibitorId = exhibitorId)).toDataFlow()

    /** Books a meeting with the guests (exhibitors and event people) in a slot, at a place of it. */
    suspend fun createMeeting(
        guestIds: List<String>,
        eventId: String,
        placeId: String,
        slotId: String,
        description: String?,
        message: String?,
    ): CreateMeetingMutation.Data =
        apiClient.executeMutation(
            CreateMeetingMutation(
                eventId = eventId,
                guestIds = guestIds,
                slotId = slotId,
                placeId = placeId,
                description = Optional.presentIfNotNull(description),
                message = Optional.presentIfNotNull(message),
            ),
        )

    /** Moves the meeting to another slot and place. */
    suspend fun rescheduleMeeting(
        meetingId: String,
        placeId: String,
        slotId: String,
        description: String?,
        message: String?,
    ): RescheduleMeetingMutation.Data =
        apiClient.executeMutation(
            RescheduleMeetingMutation(
                meetingId = meetingId,
                slotId = slotId,
                placeId = placeId,
                description = Optional.presentIfNotNull(description),
                message = Optional.presentIfNotNull(message),
            ),
        )
}
