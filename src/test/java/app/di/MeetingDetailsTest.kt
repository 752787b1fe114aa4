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
import com.dravono.apps.feature.meetings.MeetingViewState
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
 * the server.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDetailsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theMeetingIsShownAndAcceptingItConfirmsIt() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        auth.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val viewModel = meetingViewModel(auth)
        viewModel.initialize()
        viewModel.reload()
        settle { viewModel.hasState() && viewModel.state is MeetingViewState.Loaded }
        val header = loaded(viewModel).meetingItems.filterIsInstance<MeetingHeader>().single()
        assertTrue(header.meetingStatus is InvitationSelectionState.InitialSelection)
        // 10:30 UTC in the event's zone (Paris), with the zone named.
        assertTrue(header.dateTime.text, header.dateTime.text.contains("11:30") && header.dateTime.text.contains("Central European"))
        assertEquals("Hall A • Booth 12", header.location.text)
        assertEquals(
            listOf("Ada Lindqvist", "Ben Okafor"),
            loaded(viewModel).meetingItems.filterIsInstance<UserParticipant>().map { it.fullName },
        )

        val events = mutableListOf<MeetingAction>()
        viewModel.viewState.observeForever { events += it }
        // It overlaps with his agenda: the time-conflict sheet comes first, and he accepts anyway.
        viewModel.onGoingClicked()
        settle { events.isNotEmpty() }
        assertEquals(MeetingAction.ShowUserAgendaConflictBottomSheet(true, "event-summit", "meeting-ada-ben-workshop"), events.single())
        viewModel.onAttendConfirmed()
        settle { (loaded(viewModel).meetingItems.filterIsInstance<MeetingHeader>().single().meetingStatus as? InvitationSelectionState.SelectedState)?.accepted == true }
        val reloaded = meetingViewModel(auth).apply { initialize(); reload() }
        settle { reloaded.hasState() && reloaded.state is MeetingViewState.Loaded }
        assertEquals(
            InvitationSelectionState.SelectedState(accepted = true, changeAvailable = true),
            loaded(reloaded).meetingItems.filterIsInstance<MeetingHeader>().single().meetingStatus,
        )
    }

    // The view model as MeetingsModule provides it, on the app's own singletons.
    private fun meetingViewModel(auth: com.dravono.apps.core.data.repository.AuthRepository): MeetingViewModel {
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
        return MeetingsModule.meetingViewModelFactory(
            Provider { core }, Provider { app.meetingRepository() }, Provider { stateGenerator },
            Provider { dates }, Provider { SchedulerProvider() }, Provider { auth },
        ).create(MeetingViewModel.InitialData("meeting-ada-ben-workshop", null))
    }

    private fun loaded(viewModel: MeetingViewModel) = viewModel.state as MeetingViewState.Loaded

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }
}
