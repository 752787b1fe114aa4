/*
 * Runs the real exhibitor view models against a local backend started from a sample data file. The
 * backend's address goes into a system property before each test and is cleared after it. Each
 * view model comes from the app's Hilt component chain, built fresh by viewModel. Each test starts
 * it and polls the main looper with awaitMainLooper until the loaded state appears.
 */
package com.dravono.apps.feature.bravano

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.program.list.Program
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.feature.bravano.details.ExhibitorCarouselContext
import com.dravono.apps.feature.bravano.details.ExhibitorInitData
import com.dravono.apps.feature.bravano.details.ExhibitorViewModel
import com.dravono.apps.feature.bravano.linked.LinkedBravanoViewModel
import com.dravono.apps.feature.bravano.program.ExhibitorProgramViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import exhibitor.Exhibitor
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The exhibitor screens' view models as the app's components build them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorViewModelsTest {
    /**
     * A field, so each test gets its own backend, started when the test instance is built and
     * closed in stop.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @Before
    fun pointAtBackend() {
        // Set before any view model is built, so the app's API settings can pick up the backend's
        // address.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        // Closes the backend started for this test.
        backend.close()
    }

    @Test
    fun anExhibitorsSessionsAreListedAndItsOnDemandOnesApart() {
        val scheduled = viewModel<ExhibitorProgramViewModel>()
        // UNKNOWN gives the list that holds the workshop; ON_DEMAND below gives the on-demand
        // list.
        scheduled.initArgs("exhibitor-northwind", ProgramFormat.UNKNOWN, "event-summit")
        scheduled.start()
        // Waits until a Program row is present, for at most the helper's ten seconds.
        awaitMainLooper { scheduled.state.items.any { it is Program } }

        // The exhibitor's only scheduled session in the sample data.
        assertEquals(listOf("Gripper workshop"), scheduled.state.items.map { (it as Program).title })

        val onDemand = viewModel<ExhibitorProgramViewModel>()
        onDemand.initArgs("exhibitor-northwind", ProgramFormat.ON_DEMAND, "event-summit")
        onDemand.start()
        // An empty list never shows a Program, so the wait is on the first page having been
        // handled instead.
        awaitMainLooper { !onDemand.isFirstPage() }
        // One more idle, so any state posted after that change is delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // Its one session is physical: the on-demand list is empty, and no error shows.
        assertEquals(emptyList<Any>(), onDemand.state.items)
        // An empty result is not an error.
        assertEquals(null, onDemand.state.errorMessage)
    }

    @Test
    fun anExhibitorsLinkedExhibitorsAreListedAndARefusedBookmarkKeepsTheRow() {
        val viewModel = viewModel<LinkedBravanoViewModel>()
        // Loads the exhibitors linked to exhibitor-northwind at event-summit; start begins the
        // load.
        viewModel.load(eventId = "event-summit", exhibitorId = "exhibitor-northwind")
        viewModel.start()
        awaitMainLooper { viewModel.state.items.any { it is Exhibitor } }

        // single requires exactly one linked exhibitor.
        val acme = viewModel.state.items.single() as Exhibitor
        assertEquals("Acme Robotics", acme.name)

        // A guest can't bookmark: the row stays as it was and the server's refusal is shown.
        viewModel.toggleBookmark(acme)
        // The refusal arrives as an error message in the state.
        awaitMainLooper { viewModel.state.errorMessage != null }
        // The list still holds the same exhibitor, unchanged.
        assertEquals(listOf(acme), viewModel.state.items)
    }

    @Test
    fun aSecondRefreshWhileTheFirstLoadsShowsNoError() {
        val viewModel = viewModel<ExhibitorViewModel>()
        val errors = mutableListOf<String>()
        // Records the error message of every state, including any that a later state clears, which
        // the final state alone would not show.
        viewModel.stateLiveData.observeForever { state -> state.errorMessage?.let(errors::add) }
        viewModel.initialize(
            ExhibitorInitData(
                "exhibitor-northwind", "Northwind Labs", ExhibitorCarouselContext.Event("event-summit"), null,
                ExhibitorAdditionalInitParams(isLandingPage = false, isAutoBookmark = false, redirectionSource = null),
            ),
        )

        // A pull-to-refresh before the page's first load is in: the first load is cancelled.
        viewModel.refresh()
        // The second refresh comes before the first load has finished.
        viewModel.refresh()
        // Stops at a name or at the first error, whichever comes first.
        awaitMainLooper { viewModel.currentState.data.name != null || errors.isNotEmpty() }

        assertEquals("Northwind Labs", viewModel.currentState.data.name)
        // The cancelled first load must not show up as an error.
        assertEquals(emptyList<String>(), errors)
    }

    /**
     * Polls done and runs the main looper between checks. On timeout it returns without failing,
     * so the next assertion fails instead.
     */
    private fun awaitMainLooper(done: () -> Boolean) {
        // Ten-second cap on the wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the backend and background threads time between polls.
            Thread.sleep(20)
        }
    }

    /** The chain HiltViewModelFactory walks: application, retained, activity, view-model component. */
    private inline fun <reified T : ViewModel> viewModel(): T {
        // The cast works only when the Robolectric application is the Hilt-generated one.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        // Activity-retained component, with an empty SavedStateHandleHolder.
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        // Activity component for a plain Robolectric activity, created but not started.
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        // View-model component with a fresh SavedStateHandle and lifecycle on each call.
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // Looks up the view model's provider by class; getValue throws if T is not in the map.
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(T::class.java).get() as T
    }
}
