/*
 * Builds MeetingWithAgendaConflictStatusConverter over its mapper chain, signs in with the ben-key
 * credentials against a Backend loaded from sample.json, and answers invitations through
 * CoreMeetingApiClient. The accept helper sends the participation mutation with going set to true
 * and converts the meeting it returns, so each check sees the reply to that one call.
 */
package app.meeting

import app.event.ExhibitorDataConverter
import app.event.PersonDataConverter
import app.mapper.AggregationConverter
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.graphql.executeMutation
import event.PositioningProvidersDataConverter
import eventview.BaseViewDataConverter
import eventview.MapEventDataConverter
import eventview.MapProviderDataConverter
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import meetings.MeetingPlaceConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import userdetails.UserDetailsConverter

/**
 * Accepting a meeting invitation as the repository's setParticipantGoing does it (the participation
 * mutation, then MeetingWithAgendaConflictStatusConverter) against the stand-in backend.
 */
class MeetingParticipationTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * One MeetingPlaceConverter is shared by the meeting mapper and the rescheduled-meeting
     * mapper.
     */
    private val converter = MeetingPlaceConverter().let { places ->
        MeetingWithAgendaConflictStatusConverter(
            MeetingDataMapper(
                MeetingParticipantConverter(
                    ExhibitorDataConverter(),
                    PersonDataConverter(AggregationConverter(), UserDetailsConverter()),
                    ParticipantStatusConverter(),
                ),
                RoundtableDataMapper(),
                MeetingStatusConverter(),
                MapEventDataConverter(BaseViewDataConverter(), MapProviderDataConverter(), PositioningProvidersDataConverter()),
                ExplanationMapper(),
                places,
                RescheduledMeetingMapper(places),
            ),
        )
    }

    /**
     * The base URL is set before any client exists; use closes the login client once its token is
     * read, and the second client sends that token with each request.
     */
    private val apollo = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = ApolloClients.core(null).use {
            it.executeMutation(LoginWithSecretMutation("ben-key", "ben-secret")).loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }
    private val client = CoreMeetingApiClient(apollo)

    @After
    fun tearDown() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /**
     * The mutation's answer is unwrapped down to meetingWithBasicAgendaConflict, the part the
     * converter takes.
     */
    private fun accept(participantId: String) = runBlocking {
        converter.convert(client.updateMeetingParticipationStatus(participantId, going = true).meeting.meeting.meetingWithBasicAgendaConflict)
    }

    @Test
    fun acceptingReportsAnOverlappingBookmarkAndConfirmsTheMeeting() {
        // Ben's bookmarked workshop runs 09:30-11:00; this meeting is at 10:30.
        val workshop = accept("participant-ben-workshop")
        assertTrue(workshop.hasUserAgendaConflicts)
        // Accepting confirms the user's own participant.
        assertEquals(ParticipantStatus.CONFIRMED, workshop.meetingData.userParticipant?.status)

        val lunch = accept("participant-ben-lunch")
        assertFalse(lunch.hasUserAgendaConflicts)
        // Accepting the lunch also leaves the meeting as a whole confirmed.
        assertEquals(MeetingStatus.CONFIRMED, lunch.meetingData.meetingStatus)
        // Participants come in this order, with the exhibitor listed after the two people.
        assertEquals(listOf("Ada Lindqvist", "Ben Okafor", "Northwind Labs"), lunch.meetingData.meetingParticipants.map { it.displayName })
    }

    /**
     * Passes only if accept throws GraphQlException: the signed-in user may not answer for another
     * participant.
     */
    @Test(expected = GraphQlException::class)
    fun anotherParticipantsAnswerIsRefused() {
        accept("participant-ada-lunch")
    }
}
