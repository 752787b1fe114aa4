/*
 * Drives BookMeetingViewModel directly, with no screen, against the local backend. The test logs
 * in twice: once through SessionExpiredActivity for the app's own repositories, and once by the
 * login mutation to get a token for a separate Apollo client. That client backs every repository
 * the test builds itself. With it the test finds a free slot for the invitee, waits for the view
 * model's first state, books, and waits for success. It then takes the booked event from the
 * shared channel and checks that the schedule holds a meeting with that id.
 */
package app.di

import android.content.Context
import android.os.Looper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.BookMeetingViewModel
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Place
import com.dravono.apps.feature.briledor.meet.PreCreatedMessagesResolver
import com.dravono.apps.feature.briledor.meet.Slot
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import schedule.UserMeetingScheduleItem

/**
 * Ada confirms a meeting with Ben at a free slot of the summit: the request is sent, the screens
 * waiting for it hear of it, and the meeting then stands in her schedule.
 */
@RunWith(RobolectricTestRunner::class)
class BookMeetingConfirmTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theConfirmedMeetingIsBookedAndShowsInTheSchedule() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // A client with no token runs the login mutation; the returned access token is then what
        // the second client's token lambda returns on every call.
        val apollo = runBlocking {
            val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
            ApolloClients.core { token }
        }
        val free = runBlocking {
            // The !! fails the test if the backend offers no free slot for the invitee's
            // event-person id.
            BrileDorModule.slotsRepository(apollo)
                .getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit")))!!
        }
        // The found slot's id and times are copied into the step's Slot, and its last list is left
        // empty.
        val slot = Slot("event-summit", free.id, free.start, free.end, emptyList())
        val ben = MeetingRequestTargetParticipant("eventperson-ben-summit", "Ben", "Okafor", null)
        // The same channel instance goes to the view model and is read below, which is how the
        // test hears of the success.
        val channel = BrileDorModule.meetingRequestSuccessChannel()
        // The core dependencies come from Hilt's application component, through the entry point
        // that TimeConflictBottomSheet declares.
        val core = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java).coreDependencies()
        val viewModel = BookMeetingViewModel(
            MeetingRequestTarget("event-summit", null, listOf(ben)), slot, Place("place-booth-12", "Booth 12", null),
            MeetingRequestType.New, core, PreCreatedMessagesResolver(PeopleModule.preCreatedMessagesRepository(apollo)),
            BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()), channel,
        )

        // The first request warms the stand-in's GraphQL engine up: slow machines need seconds.
        val deadline = System.currentTimeMillis() + 30_000
        // The step shows its message suggestions before Ada confirms: a later answer would overwrite the success.
        while (!viewModel.hasState() && System.currentTimeMillis() < deadline) {
            // idleFor also moves the main looper's clock on by 20 ms, so delayed posts run, not
            // only pending ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Both waits share one deadline, so together they get 30 seconds.
        viewModel.bookMeeting("Gripper demo", null)
        // The loop ends at success or at the deadline; the assertion below tells which.
        while (!viewModel.currentState.isSuccess && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        // The state's text is the failure message, so a failing run shows the state that was
        // reached instead.
        assertTrue(viewModel.currentState.toString(), viewModel.currentState.isSuccess)
        // The event should already be in the channel; the five-second bound makes a missing event
        // fail instead of hanging.
        val booked = runBlocking { withTimeout(5_000) { channel.events.first() } }
        assertEquals("event-summit", booked.eventId)
        val schedule = runBlocking {
            // first() takes the schedule's first emission, read after the booking has succeeded.
            BrileDorModule.myScheduleRepository(apollo, SessionsModule.sessionDetailsConverter())
                .getMyScheduleAtEventLevel("event-summit").first().elements
        }
        // The match uses the meeting id that the channel reported, which ties the sent request to
        // the stored meeting.
        assertTrue(schedule.any { it is UserMeetingScheduleItem && it.item.meetingData.id == booked.meetingId })
        // Closes the client this test built.
        apollo.close()
    }
}
