package app.di

import backend.Backend
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import java.nio.file.Path
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import meetings.DayAvailability
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The slot step of booking a meeting, through the app's slots repository against the stand-in:
 * the days of free slots are those of the time zone asked for, and a slot that a participant took
 * out of their availability is not offered.
 */
class MeetingSlotsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    private val slots = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        BrileDorModule.slotsRepository(ApolloClients.core { token })
    }

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun days(participants: List<String>, timezone: String) = runBlocking {
        slots.getAvailabilityForMonth("event-summit", YearMonth.of(2025, 1), SlotSearchRequest(emptyList(), participants), timezone)
    }

    private fun day(date: String, count: Int) = DayAvailability(LocalDate.parse(date), count)

    @Test
    fun slotDaysAreTakenInTheTimeZoneAskedFor() {
        // 23:30 UTC on the first is already the second in Paris.
        assertEquals(listOf(day("2025-01-01", 2), day("2025-01-02", 2)), days(listOf("eventperson-ben-summit"), "Europe/Paris"))
        assertEquals(listOf(day("2025-01-01", 3), day("2025-01-02", 1)), days(listOf("eventperson-ben-summit"), "UTC"))
    }

    @Test
    fun aSlotThatAParticipantTookOutIsNotOffered() {
        assertEquals(listOf(day("2025-01-01", 1), day("2025-01-02", 2)), days(listOf("eventperson-cleo-summit"), "Europe/Paris"))

        // The signed-in user takes a slot out of her own availability.
        val updated = runBlocking { slots.updateSlotAvailability("event-summit", "slot-summit-0900", isAvailable = false) }
        assertFalse(updated.single().isAvailable)
        assertEquals(listOf(day("2025-01-01", 1), day("2025-01-02", 2)), days(listOf("eventperson-ben-summit"), "Europe/Paris"))
    }
}
