/*
 * Covers two flows against a local backend loaded from the sample data: the meetings view model
 * built by hand from DI module factories, and the full BrileDorActivity opened through the
 * navigator. Both tests begin with bookBen. It sets the base URL property, signs the app's own
 * session in through SessionExpiredActivity's access repository, and books a meeting in the first
 * slot found for the other participant. The lazy apollo and slots clients are first touched inside
 * bookBen, after the property is set. settle advances the main looper clock in 20 ms steps until a
 * condition holds. The After hook closes the backend and clears the property.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.feature.briledor.BrileDorActivity
import app.meeting.MeetingCreationParams
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.feature.briledor.meet.meeting.GroupActions
import com.dravono.apps.feature.briledor.meet.meeting.Header
import com.dravono.apps.feature.briledor.meet.meeting.MeetingSlot
import com.dravono.apps.feature.briledor.meet.meeting.MeetingWrapper
import appstate.AppStateManager
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import scheduler.SchedulerProvider

/**
 * Ada hosts Northwind's meetings: her meetings tab lists the meeting Ben was booked into and her
 * free slots by day once she shows the empty slots, and a slot she makes unavailable stays so when
 * the page is loaded again. A meeting cancelled on its page leaves My visit's schedule
 * on a pull-to-refresh.
 */
@RunWith(RobolectricTestRunner::class)
class MyMeetingsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /**
     * This is lazy so its sign-in mutation runs only once bookBen has set the base URL property.
     */
    private val apollo by lazy {
        runBlocking {
            // dataOrThrow throws when the response has no data, so a failed sign-in stops the test
            // here.
            val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
            ApolloClients.core { token }
        }
    }
    /**
     * Shares the same lazily built, token-carrying client.
     */
    private val slots by lazy { BrileDorModule.slotsRepository(apollo) }

    // Ada, signed in, books a meeting with Ben in her first free slot.
    private fun bookBen(): String {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // This sign-in is separate from the apollo client above: it stores the session the app's
        // activities and view models use. blockingAwait waits for the Completable to finish.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        return runBlocking {
            // `!!` fails the test with a NullPointerException when no slot is found for that
            // participant.
            val slot = slots.getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit")))!!
            // Returns the new meeting's id, so a test can match it against the listed row or
            // delete it.
            BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()).createMeeting(
                MeetingCreationParams(emptyList(), listOf("eventperson-ben-summit"), "event-summit", slot.id, "place-booth-12", null, null),
            ).id
        }
    }

    @Test
    fun theHostsMeetingsAndSlotsAreListedAndASlotIsTakenOut() {
        val meetingId = bookBen()

        val viewModel = myMeetings(slots)
        settle { viewModel.currentState.items.any { it is MeetingWrapper } }
        val items = viewModel.currentState.items
        assertTrue(items.any { it is Header })
        // single() also checks that exactly one meeting row is listed.
        assertEquals(meetingId, items.filterIsInstance<MeetingWrapper>().single().meeting.scheduleBookedMeeting.meetingId)
        // The user shows the empty slots.
        viewModel.onHideEmptySlotsChanged(true)
        // first throws NoSuchElementException when no available slot is listed.
        val slot = viewModel.currentState.items.filterIsInstance<MeetingSlot>().first { it.isAvailable }

        viewModel.toggleSlotAvailability(slot)
        // Loaded again from the server until the change is there.
        var available: Boolean? = null
        // Up to 20 rounds. Each round sleeps 50 ms, refreshes, waits until loading is done and
        // slots are listed, then reads the same slot by id. available stays null if the slot is
        // missing. For example, if the change shows on the third refresh, rounds four to twenty
        // return at once.
        repeat(20) {
            if (available == false) return@repeat
            Thread.sleep(50)
            viewModel.refresh()
            settle { !viewModel.isLoading() && viewModel.currentState.items.any { it is MeetingSlot } }
            available = viewModel.currentState.items.filterIsInstance<MeetingSlot>().firstOrNull { it.id == slot.id }?.isAvailable
        }
        assertEquals(false, available)
        // The client was built by bookBen. Closing it in the After hook instead would force a lazy
        // client into existence just to close it.
        apollo.close()
    }

    @Test
    fun aMeetingCancelledOnItsPageLeavesMyVisitsScheduleOnAPull() {
        val meetingId = bookBen()
        // Opens the screen configured with only the schedule tab and starting on it.
        val intent = IntentNavigator().createBrileDorIntent(context, "event-summit", BrileDorConfig(listOf(MyVisitTabType.SCHEDULE)), MyVisitTabType.SCHEDULE)
        val activity = Robolectric.buildActivity(BrileDorActivity::class.java, intent).setup().get()
        // settle returns silently on timeout, so the assertion below is what fails the test.
        settle { "With Ben Okafor" in texts(activity.window.decorView) }
        assertTrue("With Ben Okafor" in texts(activity.window.decorView))

        // The meeting is deleted on the server through the app's Hilt-provided repository, outside
        // the screen's own flow.
        val meetings = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java).meetingRepository()
        runBlocking { meetings.deleteMeeting(meetingId) }
        // A pull to refresh: the reloaded first page replaces the rows shown, the cancelled one too.
        val pull = views(activity.window.decorView).filterIsInstance<SwipeRefreshLayout>().first { it.isShown }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle { "With Ben Okafor" !in texts(activity.window.decorView) }
        assertTrue("With Ben Okafor" !in texts(activity.window.decorView))
        apollo.close()
    }

    /**
     * Lists a view and all its descendants depth-first, with each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Collects the text of every TextView under the view, whether shown or not.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    // The view model as MeetingsModule provides it, on the app's own singletons.
    private fun myMeetings(slots: com.dravono.apps.core.data.repository.SlotsRepository): GroupActions {
        // The Hilt entry point gives the app's singletons, so the view model shares the state that
        // the activities use.
        val app = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java)
        val core = app.coreDependencies()
        val preferences = PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
        // Mixes the app's singletons with new pieces: preferences on a file named "preferences"
        // and a config repository on a client without a token.
        return MeetingsModule.groupActions(
            core, AppStateManager(context),
            StartModule.configRepository(preferences, CoreApolloClient(ApolloClients.core(null)), SchedulerProvider()),
            slots, preferences, app.scheduleBookedMeetingUseCase(), app.scheduleMeetingCreator(), app.meetingRepository(),
            CommunityModule.cachedDateFormatter(context), StringResourceProvider(context.resources),
            GetCurrentTimezoneSettingUseCase(core.eventsRepository),
        ).apply {
            initialize()
            start("event-summit")
            start()
        }
    }

    /**
     * Up to 200 rounds of moving the looper clock 20 ms, checking, and sleeping 10 ms. It returns
     * silently if the condition never holds, so callers assert afterwards.
     */
    private fun settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }
}
