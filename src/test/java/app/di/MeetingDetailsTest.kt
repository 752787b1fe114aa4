/*
 * Exercises meeting view models built from the app's own Hilt singletons against a local backend
 * started from the sample data, logging in through the auth repository of a created
 * SessionExpiredActivity. Each test sets the base URL, logs in, builds a view model with
 * meetingViewModel, calls initialize and reload, and waits with settle until the state is Loaded,
 * because answers arrive off the main thread and are posted to the Robolectric main looper. Each
 * action is followed by another settle wait, and fresh view models are built afterward to confirm
 * what the server kept. The reschedule test also needs its own Apollo client with Ada's token for
 * the booking repositories, and closes it at its end.
 */
package app.di

import android.content.Context
import android.os.Looper
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.feature.meetings.InvitationSelectionState
import com.dravono.apps.feature.meetings.MeetingAction
import com.dravono.apps.feature.meetings.MeetingHeader
import com.dravono.apps.feature.meetings.MeetingViewModel
import com.dravono.apps.feature.meetings.FeedbackState
import com.dravono.apps.feature.meetings.MeetingEndWarning
import com.dravono.apps.feature.meetings.RatedMeetingRow
import app.meeting.MeetingRating
import com.dravono.apps.feature.meetings.MeetingViewState
import com.dravono.apps.feature.meetings.MeetingOverflowMenuState
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.BookMeetingViewModel
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Place
import com.dravono.apps.feature.briledor.meet.PreCreatedMessagesResolver
import com.dravono.apps.feature.briledor.meet.Slot
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import com.dravono.apps.feature.meetings.UserParticipant
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import java.time.Duration
import javax.inject.Provider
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
 * Ben opens the workshop meeting Ada invited him to: the page shows its time in the event's zone,
 * its place and both participants with his answer pending; it overlaps with his agenda, so accepting
 * goes through the time-conflict sheet, and accepting anyway makes him a confirmed participant on
 * the server. Ada, who organized both, rates the workshop and cancels the lunch, and moves the workshop
 * to a free slot of 2030, where she alone is offered to cancel it and her call makes a room to come back to.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDetailsTest {
    /**
     * JUnit makes a new instance for every test method, so each test starts its own backend from
     * the sample file.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only the backend is closed here; the single extra Apollo client, made in the reschedule
     * test, is closed by that test.
     */
    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theMeetingIsShownAndAcceptingItConfirmsIt() {
        // Set inside each test, before the activity and any client are created.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The activity is created only to reach its injected access repository; blockingAwait
        // holds the test until the login completes.
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        auth.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val viewModel = meetingViewModel(auth)
        viewModel.initialize()
        viewModel.reload()
        // hasState is checked before state is read.
        settle { viewModel.hasState() && viewModel.state is MeetingViewState.Loaded }
        // single() also asserts that the loaded page has exactly one header.
        val header = loaded(viewModel).meetingItems.filterIsInstance<MeetingHeader>().single()
        assertTrue(header.meetingStatus is InvitationSelectionState.InitialSelection)
        // 10:30 UTC in the event's zone (Paris), with the zone named.
        assertTrue(header.dateTime.text, header.dateTime.text.contains("11:30") && header.dateTime.text.contains("Central European"))
        assertEquals("Hall A • Booth 12", header.location.text)
        assertEquals(
            listOf("Ada Lindqvist", "Ben Okafor"),
            loaded(viewModel).meetingItems.filterIsInstance<UserParticipant>().map { it.fullName },
        )

        // The observer is registered before the click, so the action emitted by onGoingClicked
        // lands in the list.
        val events = mutableListOf<MeetingAction>()
        viewModel.viewState.observeForever { events += it }
        // It overlaps with his agenda: the time-conflict sheet comes first, and he accepts anyway.
        viewModel.onGoingClicked()
        settle { events.isNotEmpty() }
        // single() asserts that exactly one action was emitted: the conflict sheet, not a direct
        // acceptance.
        assertEquals(MeetingAction.ShowUserAgendaConflictBottomSheet(true, "event-summit", "meeting-ada-ben-workshop"), events.single())
        // Stands for the sheet's confirmation, which sends the acceptance despite the overlap.
        viewModel.onAttendConfirmed()
        // The safe cast yields null until the header switches to a selected state, so the wait
        // keeps polling instead of throwing.
        settle { (loaded(viewModel).meetingItems.filterIsInstance<MeetingHeader>().single().meetingStatus as? InvitationSelectionState.SelectedState)?.accepted == true }
        // A fresh view model loads the meeting again from the server, so the check covers what was
        // stored, not local state.
        val reloaded = meetingViewModel(auth).apply { initialize(); reload() }
        settle { reloaded.hasState() && reloaded.state is MeetingViewState.Loaded }
        assertEquals(
            InvitationSelectionState.SelectedState(accepted = true, changeAvailable = true),
            loaded(reloaded).meetingItems.filterIsInstance<MeetingHeader>().single().meetingStatus,
        )
    }


    @Test
    fun theOrganizerRatesOneMeetingAndCancelsAnother() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        auth.loginWithKeys("ada-key", "ada-secret").blockingAwait()

        val workshop = meetingViewModel(auth, "meeting-ada-ben-workshop").apply { initialize(); reload() }
        settle { workshop.hasState() && workshop.state is MeetingViewState.Loaded }
        // The rating is sent to the server; the rated row appears only after the reply is handled,
        // hence the wait.
        workshop.sendMeetingFeedback(MeetingRating.GREAT)
        settle { loaded(workshop).meetingItems.any { it is RatedMeetingRow } }
        assertEquals(
            FeedbackState.FeedbackExists(MeetingRating.GREAT, editable = false),
            loaded(workshop).meetingItems.filterIsInstance<RatedMeetingRow>().single().state,
        )

        val lunch = meetingViewModel(auth, "meeting-ada-ben-lunch").apply { initialize(); reload() }
        settle { lunch.hasState() && lunch.state is MeetingViewState.Loaded }
        // The safe casts in the wait tolerate moments when the state is not Loaded while the
        // cancellation is handled.
        lunch.onCancelMeeting()
        settle { (lunch.state as? MeetingViewState.Loaded)?.meetingItems?.any { it is MeetingHeader && it.meetingWarningState == MeetingEndWarning.CancelledWarning } == true }
        assertEquals(MeetingEndWarning.CancelledWarning, loaded(lunch).meetingItems.filterIsInstance<MeetingHeader>().single().meetingWarningState)
    }

    @Test
    fun theOrganizerReschedulesAMeetingThatOnlyTheOrganizerMayCancel() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        auth.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // The booking repositories take a plain Apollo client, so a second login as Ada produces
        // one with her token.
        val apollo = runBlocking {
            val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
            ApolloClients.core { token }
        }
        // The Hilt entry point hands out the app's singleton core dependencies and meeting
        // repository.
        val app = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java)
        // The booking steps' confirm, as the overflow's Reschedule opens them, into the free slot of 10:00 (Paris).
        val start = ZonedDateTime.parse("2030-01-01T09:00:00Z")
        // Books Ben with Ada into slot-summit-0900, 09:00 to 09:30 UTC, at Booth 12; the
        // Reschedule request type names the workshop as the meeting being moved.
        val booking = BookMeetingViewModel(
            MeetingRequestTarget("event-summit", null, listOf(MeetingRequestTargetParticipant("eventperson-ben-summit", "Ben", "Okafor", null))),
            Slot("event-summit", "slot-summit-0900", start, start.plusMinutes(30), emptyList()), Place("place-booth-12", "Booth 12", null),
            MeetingRequestType.Reschedule("meeting-ada-ben-workshop"), app.coreDependencies(),
            PreCreatedMessagesResolver(PeopleModule.preCreatedMessagesRepository(apollo)),
            BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()),
            BrileDorModule.meetingRequestSuccessChannel(),
        )
        // The step shows its message suggestions before she confirms: a later answer would overwrite the success.
        settle { booking.hasState() }
        booking.bookMeeting("Robot arms for small workshops", null)
        // A loaded machine may take seconds for the stand-in's first answers.
        repeat(3) { if (!booking.currentState.isSuccess) settle { booking.currentState.isSuccess } }
        // The state's text is the failure message, so a failed run shows where the booking
        // stopped.
        assertTrue(booking.currentState.toString(), booking.currentState.isSuccess)

        // The old meeting says it was rescheduled and offers no more actions; the new one stands at 10:00.
        val old = meetingViewModel(auth, "meeting-ada-ben-workshop").apply { initialize(); reload() }
        settle { old.hasState() && old.state is MeetingViewState.Loaded }
        assertEquals(MeetingEndWarning.RescheduledWarning, loaded(old).meetingItems.filterIsInstance<MeetingHeader>().single().meetingWarningState)
        assertEquals(MeetingOverflowMenuState.Hidden, loaded(old).meetingOverflowMenuState)
        // The new meeting's id comes from the old meeting's rescheduledInto link; the !! fails the
        // test if the server set none.
        val movedId = runBlocking { app.meetingRepository().getMeetingData("meeting-ada-ben-workshop") }
            .meetingDataWithAgendaConflictStatus.meetingData.rescheduledInto!!.id
        val moved = meetingViewModel(auth, movedId).apply { initialize(); reload() }
        settle { moved.hasState() && moved.state is MeetingViewState.Loaded }
        val header = loaded(moved).meetingItems.filterIsInstance<MeetingHeader>().single()
        // 09:00 UTC on 1 January 2030 is 10:00 in Paris, which is UTC+1 in winter, so the
        // 30-minute slot reads 10:00 AM to 10:30 AM.
        assertTrue(header.dateTime.text, header.dateTime.text.contains("10:00 AM to 10:30 AM"))
        assertEquals(MeetingOverflowMenuState.Show(MeetingOverflowMenuState.RescheduleButtonState.Possible, true), loaded(moved).meetingOverflowMenuState)

        // Her "Start a call" before the meeting gives it a video room to come back to.
        moved.onRoundtableActionClick()
        // singleOrNull and the safe cast keep the poll from throwing while the items are rebuilt.
        settle { (moved.state as? MeetingViewState.Loaded)?.meetingItems?.filterIsInstance<MeetingHeader>()?.singleOrNull()?.showComebackLaterMessage == true }
        assertTrue(loaded(moved).meetingItems.filterIsInstance<MeetingHeader>().single().showComebackLaterMessage)

        // Ben, a guest, is offered no cancel.
        auth.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val guest = meetingViewModel(auth, movedId).apply { initialize(); reload() }
        settle { guest.hasState() && guest.state is MeetingViewState.Loaded }
        // The cast asserts that the overflow menu is shown at all, and fails if it is Hidden.
        assertEquals(false, (loaded(guest).meetingOverflowMenuState as MeetingOverflowMenuState.Show).canShowCancelMeetingButton)
        apollo.close()
    }

    // The view model as MeetingsModule provides it, on the app's own singletons.
    private fun meetingViewModel(auth: com.dravono.apps.core.data.repository.AuthRepository, meetingId: String = "meeting-ada-ben-workshop"): MeetingViewModel {
        // A new entry point is looked up on every call, but it gives back the same app singletons,
        // so view models share repositories and session.
        val app = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java)
        val core = app.coreDependencies()
        val strings = StringResourceProvider(context.resources)
        val formatter = CommunityModule.cachedDateFormatter(context)
        val timezone = GetCurrentTimezoneSettingUseCase(core.eventsRepository)
        val dates = CommunityModule.dateProvider()
        val stateGenerator = MeetingsModule.meetingStateGenerator(
            auth, strings, formatter, timezone, dates,
            MeetingsModule.zonedDateTimeConverter(strings, formatter, timezone, dates),
            CommunityModule.adjustingDateFormatterFactory(formatter, core.eventsRepository),
        )
        // Each Provider wraps an object built above, so the factory gets these exact instances;
        // create takes the meeting id and null as its initial data.
        return MeetingsModule.meetingViewModelFactory(
            Provider { core }, Provider { app.meetingRepository() }, Provider { stateGenerator },
            Provider { dates }, Provider { SchedulerProvider() }, Provider { auth },
        ).create(MeetingViewModel.InitialData(meetingId, null))
    }

    /**
     * Throws ClassCastException unless the state is Loaded, so it is only called after a settle
     * that waited for Loaded.
     */
    private fun loaded(viewModel: MeetingViewModel) = viewModel.state as MeetingViewState.Loaded

    /**
     * Each of up to 300 rounds advances the main looper's clock by 20 ms, running whatever became
     * due, then checks the condition and sleeps 10 ms of real time for background work. If the
     * condition never holds it returns quietly after about 3 s of sleeping and 6 s of looper time,
     * and the assertion that follows reports the failure.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }
}
