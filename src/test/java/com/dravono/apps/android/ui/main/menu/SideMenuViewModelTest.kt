/*
 * Builds SideMenuViewModel through the app's generated Hilt components, as an activity would get
 * it, against the backend started from the sample data. It reaches the selected-event repository
 * by reflection on the app's real-time observer, and the test relies on the view model reading
 * that same store. After selecting an event it polls until the view model reports a loaded state.
 * It then checks the header, the menu item names in order, and the actions that two menu presses
 * produce.
 */
package com.dravono.apps.android.ui.main.menu

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.android.DravonoApp
import com.dravono.apps.android.ui.observer.RtmEventContextObserver
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.community.event.details.CommunityEventAction
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import eventview.MapProviderData
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The drawer's side menu, as the app binds its view model, shows the selected event from the API. */
@RunWith(RobolectricTestRunner::class)
class SideMenuViewModelTest {
    /**
     * Started when the instance is constructed, so the server is already up before the test body
     * sets its url.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theSelectedEventsMenuShowsItsHeaderAndViewsAndATapOpensTheView() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication() as DravonoApp
        // The app's one selected-event store, as the real-time watch holds it.
        val selectedEvent = RtmEventContextObserver::class.java.getDeclaredField("selectedEventStorage")
            .apply { isAccessible = true }.get(app.rtmEventContextObserver) as SelectedEventRepository
        // Walks Hilt's chain by hand. The app component builds a retained component with an empty
        // saved state holder, which builds an activity component for a Robolectric activity that
        // is never created. That in turn builds a view model component with a fresh
        // SavedStateHandle and lifecycle.
        val retained = ((app as GeneratedComponentManager<*>).generatedComponent() as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // The view model map is keyed by class: getValue throws if SideMenuViewModel is not bound,
        // and get asks its provider for the instance.
        val viewModel = (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(SideMenuViewModel::class.java).get() as SideMenuViewModel

        selectedEvent.updateSelectedEventId("event-summit")
        val loaded = awaitLoaded(viewModel)

        assertEquals("Robotics Summit", loaded.headerData.eventName)
        assertEquals("Wed, Jan 01, 2025", loaded.headerData.dateText)
        // Its community holds other events too.
        assertEquals(SideMenuAction.Visible.SeeAllEvents, loaded.headerData.mode)
        // Flattens the items to names; an expandable appends its sub item names as a list, so a
        // group named More with one child named Website reads More[Website].
        val names = loaded.menuItems.map {
            when (it) {
                is AbstractMenuItem.Single -> it.baseData.name
                is AbstractMenuItem.Expandable -> it.baseData.name + it.subelements.map { sub -> sub.name }
            }
        }
        assertEquals(
            listOf("Attendees", "My visit", "Exhibitors", "Robots", "Floor plan", "Venue map", "Chat rooms", "News", "More[Website]", "My badge", "Print my badge", "Agenda"),
            names,
        )

        // Each press sets subMenuState; the casts fail the test unless it holds a view screen
        // action of the expected kind.
        viewModel.onMenuItemPressed("view-people-summit")
        val action = (viewModel.subMenuState.value as MenuAction.ViewEventAction).action
        val people = (action as CommunityEventAction.DeeplinkAction.ViewScreenAction).action as EventDetailsAction.OpenPeopleScreen
        assertEquals(listOf("view-people-summit", "event-summit", "Attendees"), listOf(people.viewId, people.eventId, people.label))

        // The venue map view opens the map of its QuadaRix venue.
        viewModel.onMenuItemPressed("view-venue-map-summit")
        val mapAction = (viewModel.subMenuState.value as MenuAction.ViewEventAction).action
        val map = (mapAction as CommunityEventAction.DeeplinkAction.ViewScreenAction).action as EventDetailsAction.OpenMapScreen
        assertEquals(listOf("venue-summit-key", "venue-summit", "Venue map"), (map.mapData as MapProviderData.QuadaRix).let { listOf(it.mapApiKey, it.mapVenueId, map.name) })
    }

    /**
     * Idles the main looper and checks uiState up to 200 times, sleeping 50 ms between rounds
     * (about 10 seconds) so work off the main thread can finish. It throws with the last state if
     * nothing loads.
     */
    private fun awaitLoaded(viewModel: SideMenuViewModel): SideMenuState.LoadedState {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            (viewModel.uiState.value as? SideMenuState.LoadedState)?.let { return it }
            Thread.sleep(50)
        }
        error("the side menu did not load: ${viewModel.uiState.value}")
    }
}
