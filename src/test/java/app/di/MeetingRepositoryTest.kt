/*
 * Books Ben into his first free slot through BrileDorModule's creation repository, then reads the
 * result back through MeetingsModule's meeting repository, which shares the same slots repository
 * and Ada's authenticated client. The paging data is read with blockingFirst and the participant
 * listing with Flow.first, each taking only the first emission, so both must already reflect the
 * booking.
 */
package app.di

import app.meeting.MeetingCreationParams
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.MeetingIdEvents
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import session.SessionDetailsConverter

/**
 * The meeting repository as MeetingsModule builds it, against the stand-in: after Ada books Ben,
 * her slots as a host carry the meeting, and Ben's profile lists it and no longer offers its slot.
 */
class MeetingRepositoryTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }
    private val slots = BrileDorModule.slotsRepository(apollo)
    private val meetings = MeetingsModule.meetingRepository(CoreApolloClient(apollo), apollo, slots, MeetingIdEvents(), SessionDetailsConverter())

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aBookedMeetingShowsInTheHostsSlotsAndOnTheGuestsProfile() = runBlocking {
        // The !! fails the test when Ben has no free slot in the sample data.
        val slot = slots.getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit")))!!
        val meeting = BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()).createMeeting(
            MeetingCreationParams(emptyList(), listOf("eventperson-ben-summit"), "event-summit", slot.id, "place-booth-12", null, null),
        )

        val mine = meetings.getMeetingPagingData("event-summit").blockingFirst()
        // The first host slot that carries a meeting must be the booked slot, paired with the new
        // meeting's id.
        assertEquals(listOf(slot.id, meeting.id), mine.hostMeetings.first { it.meeting != null }.let { listOf(it.id, it.meeting!!.meetingData.id) })
        assertEquals("exhibitor-northwind", mine.exhibitor?.id)

        val bens = meetings.getMeetingsForParticipant("user-ben", "event-summit", "eventperson-ben-summit", 1).first()
        assertEquals(listOf(meeting.id), bens.futureMeetings.map { it.meetingData.id })
        // A total of one means this booking is the only meeting on Ben's profile.
        assertEquals(1, bens.totalCount)
        assertEquals("Ben", bens.summary.displayName)
        assertFalse(bens.summary.isHidden)
        // The booked slot must no longer be among Ben's offered slots.
        assertFalse(bens.meetingSlots.any { it.id == slot.id })
    }
}
