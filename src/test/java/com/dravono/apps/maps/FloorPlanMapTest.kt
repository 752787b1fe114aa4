/*
 * Builds the floor plan's LanneLioMapViewModel through the app's Hilt components with its assisted
 * factory, and checks its screen state after map events. The base URL is set in the init block,
 * when JUnit creates the instance for each test, and stop() clears it and closes the backend.
 * Every check reads uiState through success(), which drains the main looper until the state is
 * Success and meets an optional condition. The first test walks one sequence in which each step
 * starts from the previous state; the second loads a location card from the server.
 */
package com.dravono.apps.maps

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.maps.lannelio.DetailsState
import com.dravono.apps.maps.lannelio.FocusAction
import com.dravono.apps.maps.lannelio.LanneLioMapViewModel
import com.dravono.apps.maps.lannelio.MapInitData
import com.dravono.apps.maps.lannelio.MapItem
import com.dravono.apps.maps.lannelio.MapNavigationState
import com.dravono.apps.maps.lannelio.MapScreenState
import com.dravono.apps.maps.lannelio.routing.RouteRequest
import com.dravono.apps.maps.lannelio.search.SearchAction
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import java.time.Duration
import mapsetup.InitialFocusPlace
import model.Booth
import model.Direction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uimodel.RouteSummary

/**
 * The floor plan's jobs through its view model as the app builds it: the plan opens on the booth it
 * was asked for, a search pick and a route request move the plan, a drawn route shows its summary,
 * and a tapped location shows its card from the server.
 */
@RunWith(RobolectricTestRunner::class)
class FloorPlanMapTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    init {
        // Set at construction, before any test method builds the view model.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    /**
     * Same component chain as a plain Hilt view model, but this view model is assisted, so it
     * comes from hiltViewModelAssistedMap and is created with MapInitData for the event, a null
     * second value and the given focus.
     */
    private fun viewModel(focus: InitialFocusPlace?): LanneLioMapViewModel {
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        val factory = (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelAssistedMap.getValue(LanneLioMapViewModel::class.java) as LanneLioMapViewModel.Factory
        return factory.create(MapInitData("event-summit", null, focus))
    }

    /**
     * Up to 300 rounds, returning the first Success that meets until. After that it casts the
     * current state anyway: a non-Success state throws ClassCastException, and a Success that
     * fails until is returned as it is.
     */
    private fun LanneLioMapViewModel.success(until: (MapScreenState.Success) -> Boolean = { true }): MapScreenState.Success {
        repeat(300) {
            // idleFor also moves the looper clock forward by 20 ms, so delayed main-thread tasks
            // run too, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (uiState.value as? MapScreenState.Success)?.takeIf(until)?.let { return it }
            Thread.sleep(10)
        }
        return uiState.value as MapScreenState.Success
    }

    @Test
    fun thePlanOpensOnItsBoothAndFollowsSearchRoutesAndTheDrawnRoute() {
        val viewModel = viewModel(InitialFocusPlace.BoothPlace("TG9jYXRpb25faGFsbC1h"))
        viewModel.onMapLoaded()
        // The focus target has an empty first value and the location id the view model was created
        // with.
        assertEquals(FocusAction.FocusTarget.Booth("", "TG9jYXRpb25faGFsbC1h"), viewModel.success().focusAction)

        // Dismissing the bottom sheet opens the search picker.
        viewModel.onBottomSheetDismissed()
        assertEquals(MapNavigationState.PickerState.Search, viewModel.success().subscreen)
        // A category pick focuses that category and closes the picker, as the next two checks
        // show.
        viewModel.onSearchRedirection(SearchAction.CategorySelected("Robotics"))
        assertEquals(FocusAction.FocusCategory("Robotics"), viewModel.success().focusAction)
        assertEquals(null, viewModel.success().subscreen)

        // avoidStairs = true carries over as the third value of the route request focus action.
        viewModel.onRouteQueryReceived(RouteRequest.FromBoothToBooth("B12", "C3", avoidStairs = true))
        assertEquals(FocusAction.RouteRequest.BoothToBooth("B12", "C3", true), viewModel.success().focusAction)

        // The plan reports the route it drew, then that routing resolved.
        viewModel.setPendingPosition(Direction(Booth(1, "B12", null), Booth(2, "C3", null), "120 m", 120))
        // The pending position is what recalculateRoute turns into the routing subscreen.
        viewModel.recalculateRoute()
        val routing = viewModel.success().subscreen as MapNavigationState.Routing
        // Worked example: the booths B12 and C3 become "From B12" and "To C3", "120 m" passes
        // through unchanged, and the duration 120 is shown as "2 minutes".
        assertEquals(RouteSummary("From B12", "To C3", "120 m", "2 minutes"), routing.directionsDetails)
    }

    @Test
    fun aTappedLocationShowsItsCardFromTheServer() {
        val viewModel = viewModel(null)
        viewModel.onMapLoaded()
        // Waits for the first Success, so setDetails starts from a loaded plan.
        viewModel.success()

        // A booth item whose location id is the same one the first test focuses on.
        viewModel.setDetails(MapItem.BoothItem.Booth("7", "Hall A", "TG9jYXRpb25faGFsbC1h"))
        // The wait checks for LoadedLocation because other detail states can come first while the
        // card loads.
        val card = viewModel.success { it.selectedDetails is DetailsState.LoadedLocation }.selectedDetails as DetailsState.LoadedLocation

        assertEquals("Hall A", card.locationDetails.name)
        assertEquals("The robotics hall, by the main entrance.", card.locationDetails.description)
        // The ids of the exhibitor keys linked to the location's card.
        assertEquals(listOf("exhibitor-northwind"), card.locationDetails.bravano.map { it.exhibitorKey.id })
    }
}
