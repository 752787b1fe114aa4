/*
 * Drives the meeting description view model end to end against a local backend started from the
 * sample data, then reads the meeting back through the core meeting client to check what the
 * server stored. The Apollo client is logged in as Ada while the test instance is built, and the
 * view model gets hand-made core dependencies from coreDependencies. After each test the client
 * and the backend are closed and the base URL property is cleared, so no later test picks up this
 * one's address.
 */
package app.di

import android.content.Context
import android.os.Looper
import com.dravono.apps.feature.meetings.description.MeetingDescriptionInitData
import com.dravono.apps.feature.meetings.description.MeetingDescriptionViewModel
import app.presentation.ErrorMessageMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.MeetingIdEvents
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.core.CoreMeetingApiClient
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import session.SessionDetailsConverter
import vm.SessionPreferences

/** Editing a meeting's description: Save only for a changed, non-blank text, which the server then keeps. */
@RunWith(RobolectricTestRunner::class)
class MeetingDescriptionViewModelTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    /**
     * Properties initialize in declaration order, so the backend is already running and its URL is
     * set here before the first client is built from the property.
     */
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            // A client without a token performs the login; the access token is then captured by
            // the lambda of the authenticated client that every repository below uses.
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
    fun aChangedDescriptionIsSavedOnTheMeeting() {
        // The repository is put together from the module's factory functions, so the view model
        // runs on the same wiring the app uses, over this test's authenticated client.
        val meetings = MeetingsModule.meetingRepository(
            CoreApolloClient(apollo), apollo, BrileDorModule.slotsRepository(apollo), MeetingIdEvents(), SessionDetailsConverter(),
        )
        val viewModel = MeetingDescriptionViewModel(
            coreDependencies(),
            MeetingDescriptionInitData("meeting-ada-ben-workshop", "event-summit", "Robot arms for small workshops"),
            meetings,
        )
        // The third value of the init data is the starting text that later edits are compared
        // against.
        viewModel.initialize()

        // Whitespace only counts as blank, and the unchanged starting text counts as no change, so
        // Save stays disabled for both; only the third, different text enables it.
        viewModel.onDescriptionChanged("   ")
        assertFalse(viewModel.state.saveButtonEnabled)
        viewModel.onDescriptionChanged("Robot arms for small workshops")
        assertFalse(viewModel.state.saveButtonEnabled)
        viewModel.onDescriptionChanged("Grippers for small workshops")
        assertTrue(viewModel.state.saveButtonEnabled)

        viewModel.onSaveDescriptionClicked()
        // Each of at most 300 rounds drains the work queued on the Robolectric main looper, where
        // the save's result is delivered, then sleeps 10 ms so the network call can progress.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.isDescriptionSavedSuccessFully) return@repeat
            Thread.sleep(10)
        }

        assertTrue(viewModel.state.isDescriptionSavedSuccessFully)
        assertFalse(viewModel.state.isLoading)
        // Read through a separate API client, so the check sees what the server kept rather than
        // the view model's state.
        val saved = runBlocking { CoreMeetingApiClient(apollo).fetchMeetingDetails("meeting-ada-ben-workshop") }
        assertEquals("Grippers for small workshops", saved.response.meetingWithBasicAgendaConflict.meeting.description)
    }

    private fun coreDependencies(): CoreDependencies {
        val context = RuntimeEnvironment.getApplication()
        // The dynamic proxy answers getEventIds with an Observable that never emits and returns
        // null for every other method, so any other method with a primitive return type would
        // throw if called.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<Any>() else null
        } as EventRepository
        return CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            events,
            ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
            SchedulerProvider(),
        )
    }
}
