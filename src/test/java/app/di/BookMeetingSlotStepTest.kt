/*
 * Builds the slot step's view model through BrileDorModule's factory, backed by a separately
 * logged-in Apollo client. It uses the event and a free slot for the invitee that the slots
 * repository finds first. After load() the test polls the state until the month header's
 * availability is Loaded and some SlotContent row is listed. It then checks that the free slot's
 * day, taken in the event's time zone, is among the marked days, and that the slot itself is
 * listed.
 */
package app.di

import android.content.Context
import android.os.Looper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.slotpicker.AvailabilityState
import com.dravono.apps.feature.briledor.meet.slotpicker.SelectSlotArgs
import com.dravono.apps.feature.briledor.meet.slotpicker.SlotContent
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ada picks a time for a meeting with Ben: the slot step marks the month's days with free slots,
 * in the event's time zone, and lists the chosen day's free slots.
 */
@RunWith(RobolectricTestRunner::class)
class BookMeetingSlotStepTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theSlotStepShowsTheDaysWithFreeSlotsAndTheDaysSlots() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // This logs the app's own repositories in; the test's Apollo client below carries its own
        // token instead.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val apollo = runBlocking {
            // A client with no token runs the login mutation, and its access token then feeds the
            // second client's token lambda.
            val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
            ApolloClients.core { token }
        }
        val slots = BrileDorModule.slotsRepository(apollo)
        val ben = MeetingRequestTargetParticipant("eventperson-ben-summit", "Ben", "Okafor", null)
        // The !! fails the test when no free slot is found for the invitee.
        val free = runBlocking { slots.getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf(ben.personId)))!! }
        val core = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java).coreDependencies()
        val strings = StringResourceProvider(context.resources)
        // The factory takes the same timezone use case, slots repository and formatters that the
        // test uses below to check the result.
        val viewModel = BrileDorModule.selectSlotViewModelFactory(
            core, GetCurrentTimezoneSettingUseCase(core.eventsRepository), slots, strings,
            CommunityModule.cachedDateFormatter(context), BrileDorModule.meetingCountLabelFormatter(strings),
        ).create(SelectSlotArgs("event-summit", free.start, free.start, MeetingRequestTarget("event-summit", null, listOf(ben)), MeetingRequestType.New, null))

        viewModel.load()
        repeat(300) {
            // currentState is read only when hasState is true, so before the first state the check
            // sees null.
            val state = if (viewModel.hasState()) viewModel.currentState else null
            // Both conditions must hold: the header's days are Loaded, and at least one row is a
            // SlotContent rather than another kind of row.
            if (state?.headerData?.slotAvailabilityState is AvailabilityState.Loaded && state.slots.any { it is SlotContent }) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        val state = viewModel.currentState
        // The zone is taken from the event's timezone setting, the same source that the view model
        // is given.
        val zone = GetCurrentTimezoneSettingUseCase(core.eventsRepository).let { runBlocking { it.execute("event-summit") } }.zoneId
        val days = (state.headerData.slotAvailabilityState as AvailabilityState.Loaded).days
        // The date must be taken in the event's zone: near midnight, a 23:30 UTC start is already
        // the next day at UTC+1.
        assertTrue(free.start.withZoneSameInstant(zone).toLocalDate() in days)
        // Slots are matched by id, so a listed slot with different times would still count.
        assertTrue(state.slots.filterIsInstance<SlotContent>().any { it.slot.id == free.id })
        apollo.close()
    }
}
