/*
 * Builds four session screen view models through the app's Hilt component chain and runs each
 * against a local backend serving the sample data. pointAtBackend sets the API base URL before
 * each test, and stop clears it and closes the backend. Each test starts work on its view model,
 * lets awaitMainLooper drain the main looper until the state takes the expected shape, and then
 * asserts on that state. Only the program page test signs in first; the rating test stays signed
 * out on purpose.
 */
package com.dravono.apps.feature.sessions

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.people.Person2
import app.program.list.Program
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper
import com.dravono.apps.feature.sessions.details.ProgramInitData
import com.dravono.apps.feature.sessions.details.ProgramViewModel
import com.dravono.apps.feature.sessions.details.SessionsSection
import com.dravono.apps.feature.sessions.details.SummarySection
import java.time.ZonedDateTime
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.feature.sessions.linked.LinkedProgramListViewModel
import com.dravono.apps.feature.sessions.playlist.ProgramPlaylistViewModel
import com.dravono.apps.feature.sessions.rate.SessionRateViewModel
import com.dravono.apps.feature.sessions.rate.SessionRateViewState
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The session screens' view models as the app's components build them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionViewModelsTest {
    /**
     * Started when JUnit creates the test instance, so each test gets its own backend.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @Before
    fun pointAtBackend() {
        // Runs after the backend field has started and before the test body builds any view model.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aRatingTheServerRefusesEndsInFailureWithItsMessage() {
        val viewModel = viewModel<SessionRateViewModel>()

        // No one is signed in, so the server refuses the rating.
        viewModel.rateActivity("planning-keynote", 4f, null, "event-summit")
        // Read before the looper is drained, so LOADING must be set synchronously inside
        // rateActivity.
        assertEquals(SessionRateViewState.State.LOADING, viewModel.state.state)
        // Ends on any state other than LOADING; the next line checks that it is FAILURE.
        awaitMainLooper { viewModel.state.state != SessionRateViewState.State.LOADING }

        assertEquals(SessionRateViewState.State.FAILURE, viewModel.state.state)
        // Only the presence of a message is checked, not its text.
        assertNotNull(viewModel.state.errorMessage)
    }

    @Test
    fun aSessionsLinkedSessionsAreListed() {
        val viewModel = viewModel<LinkedProgramListViewModel>()

        // The event context is marked not bookmarked; the linked sessions of "planning-keynote"
        // are requested.
        viewModel.initialize(SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)), "planning-keynote")
        viewModel.start()
        // The wait ends at the first Program item, but the assertion casts every item to Program,
        // so any other item type in the list fails the test.
        awaitMainLooper { viewModel.state.items.any { it is Program } }

        assertEquals(listOf("Safety panel"), viewModel.state.items.map { (it as Program).title })
    }

    @Test
    fun aSessionsPageShowsItsCardsAndItsMainButtonTogglesItsBookmark() {
        // The activity is only a way to reach its access repository; blockingAwait finishes
        // sign-in before the view model is built.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val viewModel = viewModel<ProgramViewModel>()
        // Init data: session id, a bookmarked event context, title, start and end one hour apart,
        // and an unknown format.
        viewModel.setProgram(
            ProgramInitData(
                "planning-keynote",
                SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(true)),
                "Opening keynote",
                ZonedDateTime.parse("2025-01-01T09:00Z"),
                ZonedDateTime.parse("2025-01-01T10:00Z"),
                ProgramFormat.UNKNOWN,
            ),
        )
        viewModel.initialize()
        // initialize() is called before onStart(), the order used here before waiting.
        viewModel.onStart()
        // The wait ends on the linked sessions card; the header and people cards are read after it
        // without a wait of their own.
        awaitMainLooper { viewModel.state.sections.any { it is SessionsSection } }

        // The header, the speakers and attendees cards, and the linked sessions, from the stand-in.
        val sections = viewModel.state.sections
        val header = sections.filterIsInstance<SummarySection>().single()
        assertEquals("Opening keynote", header.title)
        // bookmark is nullable, so a missing bookmark button compares as null and fails against
        // true.
        assertEquals(true, header.sessionButtons.bookmark?.bookmarked)
        // Each people card becomes the first names of its person rows, in section order; other row
        // kinds are filtered out.
        assertEquals(
            listOf(listOf("Cleo"), listOf("Ben")),
            sections.filterIsInstance<PeopleSectionWrapper>().map { card ->
                card.wrapped.members.filterIsInstance<PeopleListItem.PersonRow<Person2>>().map { it.person.data.firstName }
            },
        )
        assertEquals(
            listOf("Safety panel"),
            sections.filterIsInstance<SessionsSection>().single().card.program.filterIsInstance<Program>().map { it.title },
        )

        // Ben has the keynote in his agenda: the main button takes it out, and the page reloads so.
        viewModel.onMainActionClicked()
        // singleOrNull gives null while there is no summary section or more than one, which keeps
        // the wait going until one shows the bookmark cleared.
        awaitMainLooper {
            viewModel.state.sections.filterIsInstance<SummarySection>().singleOrNull()?.sessionButtons?.bookmark?.bookmarked == false
        }
        assertEquals(
            false,
            viewModel.state.sections.filterIsInstance<SummarySection>().single().sessionButtons.bookmark?.bookmarked,
        )
    }

    @Test
    fun aPlaylistShowsItsFirstSessionUntilAnotherIsPicked() {
        val viewModel = viewModel<ProgramPlaylistViewModel>()
        viewModel.initialize()

        // The session asked for before the playlist arrives is the one shown; null is the first.
        viewModel.loadPlaylist("view-summit-agenda", ContentContext.Event("event-summit"))
        // Asked before the looper runs, so the choice has to wait for the playlist; null picks the
        // first session.
        viewModel.loadProgram(null)
        awaitMainLooper { viewModel.state.playlist.isNotEmpty() }
        assertEquals(viewModel.state.playlist.first(), viewModel.state.session)
        assertEquals(false, viewModel.state.isLoading)

        // Checked without draining the looper, so once the playlist is loaded a pick takes effect
        // synchronously.
        viewModel.loadProgram("planning-panel")
        assertEquals("Safety panel", viewModel.state.session?.title)
        // An id the playlist does not hold falls back to its first session.
        viewModel.loadProgram("planning-unknown")
        assertEquals(viewModel.state.playlist.first(), viewModel.state.session)
    }

    /**
     * Bounded by a 10-second clock deadline and checks done() before each drain; a timeout returns
     * quietly, leaving the failure to the caller's assertions.
     */
    private fun awaitMainLooper(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The chain HiltViewModelFactory walks: application, retained, activity, view-model component. */
    private inline fun <reified T : ViewModel> viewModel(): T {
        // The application is Hilt's generated one, so its component can be cast to the entry
        // points used below.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // getValue throws if T has no entry in the map; the provider's get() creates the instance,
        // and reified T allows the class lookup and the cast.
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(T::class.java).get() as T
    }
}
