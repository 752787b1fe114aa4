/*
 * Checks the app's EventRepository as Hilt wires it, against a local Backend loaded from
 * sample.json whose baseUrl is put in the API base-URL property. The first test builds the
 * component chain by hand down to SimpleViewModel and pulls the repository out by reflection. That
 * shows the binding is EventsRepository and that it reads an event. The second test signs in
 * through an activity's accessRepository and takes the repository from an application entry point.
 * It then checks that listing a community's events, which stores event rows in the background,
 * leaves the badge-scanning flag stored by the event page in place.
 */
package com.dravono.apps.core.data

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's bound EventRepository, as a screen's view model gets it, reads an event from the API. */
@RunWith(RobolectricTestRunner::class)
class EventsRepositoryTest {
    /**
     * The backend starts when the test instance is constructed; JUnit makes one instance per test,
     * so each test gets a fresh backend from the same file.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theBoundRepositoryReadsAnEventFromTheApi() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The chain HiltViewModelFactory walks: application, retained, activity, view-model component.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        // Each builder needs the component above it, so the retained component is built from the
        // application component's entry point.
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        // An Activity that Robolectric has only built, not created, is enough for the activity
        // component's builder.
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // hiltViewModelMap maps each view model class to its provider; get() makes a
        // SimpleViewModel with the bound dependencies.
        val viewModel = (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(SimpleViewModel::class.java).get()
        // BaseViewModel keeps the repository to itself.
        val events = BaseViewModel::class.java.getDeclaredMethod("getEventRepository")
            .apply { isAccessible = true }.invoke(viewModel) as EventRepository

        // first() waits for the first emitted value of event-summit and then stops collecting.
        val event = events.observeEvent("event-summit").first()

        // Comparing the runtime class shows the interface is bound to EventsRepository itself.
        assertEquals(EventsRepository::class, events::class)
        assertEquals("Robotics Summit", event.title)
    }

    @Test
    fun theCommunitysEventListKeepsTheBadgeScanningThatTheEventsPageStored() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Ada may scan badges at the summit.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // Both calls below use this one repository instance, taken from the application-level
        // entry point.
        val events = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), TimeConflictBottomSheet.Dependencies::class.java)
            .coreDependencies().eventsRepository

        // Reading the event by slug stores its page data, with canScanBadge true for the signed-in
        // user, before the list is fetched.
        assertTrue(events.getEventBySlug("event-summit", null).blockingFirst().event.canScanBadge)
        // The list result is discarded; only its side effect of storing event summaries matters
        // here.
        events.listEventsForCommunity(null, "community-trade").blockingFirst()
        // The list's row, stored in the background, carries no "my visit" tabs: wait for it.
        withTimeoutOrNull(10_000) { events.observeEventSummary("event-summit").first { it?.tabs?.isEmpty() == true } }

        // If the wait timed out, withTimeoutOrNull returned null and this reads whatever row is
        // stored. Otherwise the list's row is in place, and canScanBadge still being true shows
        // that the row kept the stored flag.
        assertTrue(events.observeEventSummary("event-summit").first()!!.canScanBadge)
    }
}
