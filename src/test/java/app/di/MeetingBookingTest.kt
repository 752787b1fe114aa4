package app.di

import app.meeting.MeetingCreationParams
import backend.Backend
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient
import java.nio.file.Path
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetings.DayAvailability
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

/**
 * Booking a meeting through the app's repositories against the stand-in: the booked meeting, at one of
 * its slot's places, is the guest's and its slot is taken; the slot step's days are those of the time zone asked for, and a
 * slot that a participant took out of their availability is not offered.
 */
class MeetingBookingTest {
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

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun days(participants: List<String>, timezone: String) = runBlocking {
        slots.getAvailabilityForMonth("event-summit", YearMonth.of(2030, 1), SlotSearchRequest(emptyList(), participants), timezone)
    }

    private fun day(date: String, count: Int) = DayAvailability(LocalDate.parse(date), count)

    @Test
    fun aBookedMeetingIsTheGuestsAndTakesItsSlot() = runBlocking {
        val ben = SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit"))
        val slot = slots.getSlotForParticipants("event-summit", ben)!!
        // The place step offers the slot's own places.
        val place = slot.places.first { it.name == "Booth 12" }
        val booking = BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository())
        val meeting = booking.createMeeting(
            MeetingCreationParams(emptyList(), listOf("eventperson-ben-summit"), "event-summit", slot.id, place.id, "Gripper demo", null),
        )

        assertEquals(slot.startsDateTime.toInstant(), meeting.startDate.toInstant())
        assertEquals("Booth 12", meeting.meetingPlace.name)
        val bens = CoreMeetingApiClient(apollo).getUserUpcomingMeetings("event-summit", "user-ben").first()
        assertEquals(listOf(meeting.id), bens.upcomingMeetings.map { it.meetingWithBasicAgendaConflict.meeting.id })
        assertNotEquals(slot.id, slots.getSlotForParticipants("event-summit", ben)?.id)
    }

    @Test
    fun slotDaysAreTakenInTheTimeZoneAskedFor() {
        // 23:30 UTC on the first is already the second in Paris.
        assertEquals(listOf(day("2030-01-01", 2), day("2030-01-02", 2)), days(listOf("eventperson-ben-summit"), "Europe/Paris"))
        assertEquals(listOf(day("2030-01-01", 3), day("2030-01-02", 1)), days(listOf("eventperson-ben-summit"), "UTC"))
    }

    @Test
    fun aSlotThatAParticipantTookOutIsNotOffered() {
        assertEquals(listOf(day("2030-01-01", 1), day("2030-01-02", 2)), days(listOf("eventperson-cleo-summit"), "Europe/Paris"))

        // The signed-in user takes a slot out of her own availability.
        val updated = runBlocking { slots.updateSlotAvailability("event-summit", "slot-summit-0900", isAvailable = false) }
        assertFalse(updated.single().isAvailable)
        assertEquals(listOf(day("2030-01-01", 1), day("2030-01-02", 2)), days(listOf("eventperson-ben-summit"), "Europe/Paris"))
    }
}
