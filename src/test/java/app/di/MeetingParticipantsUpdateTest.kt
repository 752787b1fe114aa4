/*
 * Builds the participants-editing view model from MeetingsModule factories over an Apollo client
 * logged in as Ada, collects its one-off events, and checks the suggestion rows, the selection and
 * the meeting the server then holds. The steps run in order: initialize and onInit load the
 * suggestions, onPersonSelected changes the selection, onSubmit saves and emits Dismiss, with
 * settle polling the main looper between steps. The result is read back through a meeting
 * repository built separately on the same client and slots repository.
 */
package app.di

import android.content.Context
import android.os.Looper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.MeetingIdEvents
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.invitation.HeaderItem
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantSelection
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantsSection
import com.dravono.apps.feature.briledor.meet.invitation.SlotAvailability
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionPerson
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionType
import com.dravono.apps.feature.briledor.meet.invitation.UpdateMeetingParticipantsViewModel
import com.dravono.apps.feature.briledor.meet.invitation.UpdateParticipantViewEvent
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionDetailsConverter

/**
 * Ada edits the workshop's participants as the meeting page's dialog does: Ben, her contact and
 * already in it, is listed ticked under her contacts and Cleo under the others; she ticks Cleo and
 * saves, and the server's meeting then has all three.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingParticipantsUpdateTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The base URL is set before the login client is built, and the backend property above it is
     * already started by then.
     */
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theOrganizerAddsAPersonToTheMeeting() {
        // The same invitation repository goes both into the managers' factory and into the view
        // model factory.
        val invitations = MeetingsModule.meetingInvitationRepository(apollo)
        val slots = BrileDorModule.slotsRepository(apollo)
        // Core dependencies come from the app's Hilt singletons, as on the meeting page.
        val core = EntryPointAccessors.fromApplication(context, TimeConflictBottomSheet.Dependencies::class.java).coreDependencies()
        val managers = MeetingsModule.meetingParticipantsManagerFactory(Provider { invitations }, Provider { slots })
        // Created with the meeting id and a target that already lists Ben, the participant the
        // meeting has.
        val viewModel = MeetingsModule.updateMeetingParticipantsViewModelFactory(Provider { core }, Provider { managers }, Provider { invitations })
            .create(
                "meeting-ada-ben-workshop",
                MeetingRequestTarget("event-summit", null, listOf(MeetingRequestTargetParticipant("eventperson-ben-summit", "Ben", "Okafor", null))),
            )
        val events = mutableListOf<UpdateParticipantViewEvent>()
        // An Unconfined collector runs each event on the thread that emits it, so events are
        // appended at once without idling any looper; the scope is never cancelled.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.initialize()
        viewModel.onInit()
        // Waits for Cleo's row, which only appears once the suggestions have been loaded.
        settle { rows(viewModel).any { it is SuggestionPerson && it.name == "Cleo Martins" } }
        // Company and image URL are nulled before comparing, so only ids, names, availability and
        // the header order are checked.
        assertEquals(
            listOf(
                HeaderItem(SuggestionType.Contacts),
                SuggestionPerson("eventperson-ben-summit", null, "Ben Okafor", null, SlotAvailability.Available(true)),
                HeaderItem(SuggestionType.Rest),
                SuggestionPerson("eventperson-cleo-summit", null, "Cleo Martins", null, SlotAvailability.Available(false)),
            ),
            rows(viewModel).map { if (it is SuggestionPerson) it.copy(company = null, imageUrl = null) else it },
        )

        viewModel.onPersonSelected("eventperson-cleo-summit")
        // The selection is compared by first names, in the order the state lists them.
        settle { selected(viewModel) == listOf("Ben", "Cleo") }
        viewModel.onSubmit()
        settle { events.isNotEmpty() }
        // Dismiss must be the only event emitted, so the submit produced no error event.
        assertEquals(listOf<UpdateParticipantViewEvent>(UpdateParticipantViewEvent.Dismiss), events)

        val meetings = MeetingsModule.meetingRepository(CoreApolloClient(apollo), apollo, slots, MeetingIdEvents(), SessionDetailsConverter())
        val meeting = runBlocking { meetings.getMeetingStatus("meeting-ada-ben-workshop") }.meetingData
        // Sorted, so the order in which the server returns participants does not matter.
        assertEquals(listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"), meeting.meetingParticipants.map { it.displayName }.sorted())
    }

    /**
     * Empty until the view model has a state whose people section holds participant rows, which
     * lets settle poll before anything has loaded.
     */
    private fun rows(viewModel: UpdateMeetingParticipantsViewModel) =
        ((viewModel.takeIf { it.hasState() }?.state?.participantsViewState?.people) as? ParticipantsSection.Participants)?.items.orEmpty()

    /**
     * Null while the selection is not a list of selected people; it reads state without checking
     * hasState, so it is used only after the rows have loaded.
     */
    private fun selected(viewModel: UpdateMeetingParticipantsViewModel) =
        (viewModel.state.participantsViewState.selectedPeople as? ParticipantSelection.SelectedPeople)?.selectedPeople?.map { it.firstName }

    private fun settle(until: () -> Boolean) {
        // Up to 500 rounds of 20 ms of looper time and a 10 ms sleep, longer than the other tests'
        // 300, before returning quietly.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }
}
