package app.di

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsActivity
import app.meeting.MeetingCreationParams
import app.meeting.ParticipantStatus
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ada books Ben; Ben opens Ada's upcoming meetings: the meeting's card is there, and accepting it
 * from the card answers it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class UpcomingMeetingsActivityTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPersonsUpcomingMeetingIsListedAndAcceptedFromItsCard() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val meetingId = adaBooksBen()
        val intent = UpcomingMeetingsActivity.createIntentForPerson(
            RuntimeEnvironment.getApplication(), "user-ada", "event-summit", "eventperson-ada-summit",
        )
        val controller = Robolectric.buildActivity(UpcomingMeetingsActivity::class.java, intent).create()
        val activity = controller.get()
        activity.accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        controller.start().resume().visible()

        val list = activity.requireViewById<RecyclerView>(R.id.upcoming_meetings_list)
        settle { list.childCount == 1 }
        assertEquals(1, list.childCount)
        assertEquals("Hall A \u2022 Booth 12", list.getChildAt(0).requireViewById<TextView>(R.id.location_text).text.toString())

        activity.onAcceptClicked(meetingId)
        settle { bensAnswer(meetingId) == ParticipantStatus.CONFIRMED }
        assertEquals(ParticipantStatus.CONFIRMED, bensAnswer(meetingId))
    }

    private fun adaBooksBen(): String = runBlocking {
        val apollo = signedIn("ada")
        val slot = BrileDorModule.slotsRepository(apollo)
            .getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit")))!!
        BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()).createMeeting(
            MeetingCreationParams(emptyList(), listOf("eventperson-ben-summit"), "event-summit", slot.id, "place-booth-12", null, null),
        ).id.also { apollo.close() }
    }

    private fun bensAnswer(meetingId: String): ParticipantStatus? = runBlocking {
        val apollo = signedIn("ben")
        MeetingsModule.meetingRepository(
            com.dravono.apps.core.data.graphql.CoreApolloClient(apollo), apollo, BrileDorModule.slotsRepository(apollo),
            com.dravono.apps.core.data.MeetingIdEvents(), session.SessionDetailsConverter(),
        ).getMeetingStatus(meetingId).meetingData.userParticipant?.status.also { apollo.close() }
    }

    private fun signedIn(name: String) = runBlocking {
        val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("$name-key", "$name-secret")).execute()
            .dataOrThrow().loginWithSecret.authConnection.accessToken
        ApolloClients.core { token }
    }

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }
}
